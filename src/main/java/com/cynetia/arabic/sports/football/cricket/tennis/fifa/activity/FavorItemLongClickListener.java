package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.view.View;
import android.widget.AdapterView;

class FavorItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final CynetiaMenuFavorActivity activity;

    FavorItemLongClickListener(final CynetiaMenuFavorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(final AdapterView parent,
                                   final View view, final int position, final long id) {
        activity.confirmRemove(parent, position);
        // Returning true consumes the long press, so releasing it does not also open the item.
        return true;
    }
}
