/*
 * Handles taps on the comment screen. The back button closes the activity. The write button copies
 * the typed text into the post and, if the activity is connected, shows a progress dialog and
 * starts CommentShareTask. The listener keeps no state of its own and reads and writes the
 * activity's fields directly.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.view.View;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.DialogUtil;

class CommentClickListener implements View.OnClickListener {

    final CynetiaCommentActivity activity;

    CommentClickListener(CynetiaCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.comment_btn_back:
                activity.finish();
                break;
            case R.id.comment_btn_write:

                // The typed text goes into commentText and then becomes the post summary. Empty input
                // sends nothing.
                activity.commentText = activity.commentInput.getText().toString();

                if (!"".equals(activity.commentText)
                        && activity.commentText != null) {

                    activity.post.setSummary(activity.commentText);

                    // The dialog is created even when the activity is not connected, but it is
                    // shown only when connected, and CommentShareTask later dismisses it if it is
                    // showing.
                    activity.dialog = DialogUtil.createProgressDialog(activity,
                            R.string.comment_sending);

                    if (activity.connected) {
                        activity.dialog.show();
                        CommentShareTask task = new CommentShareTask(activity);
                        task.execute("");
                    }
                }

                break;
            default:
                break;
        }

    }

}
