/*
 * Keeps the comment box within CynetiaCommentActivity.remainingChars. After each edit it shows how
 * many characters remain, enables the write button only when there is text, and deletes the
 * character just typed once the limit is passed. onTextChanged stores the current text in
 * lastText, which afterTextChanged then reads, so the two calls must come in that order.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;

class CommentTextWatcher implements TextWatcher {

    final CynetiaCommentActivity activity;

    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;

    CommentTextWatcher(CynetiaCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Example: with a limit of 140 and 12 characters typed, {num} in the message becomes 128.
        // The count goes negative once the text is longer than the limit.
        int remainsize = CynetiaCommentActivity.remainingChars - editable.length();
        String max_string = activity.getResources().getString(R.string.detail_comment_maxsize);
        max_string = max_string.replace("{num}", String.valueOf(remainsize));
        try {
            // Shaping turns the Arabic letters into their joined display forms; if it fails, the
            // text is shown unshaped.
            max_string = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(max_string);
        } catch (ArabicShapingException e) {
            e.printStackTrace();
        }
        activity.maxSizeView.setText(max_string);

        selectionStart = activity.commentInput.getSelectionStart();
        selectionEnd = activity.commentInput.getSelectionEnd();

        if (lastText.length() <= 0) {
            activity.writeButton.setEnabled(false);
        } else {
            activity.writeButton.setEnabled(true);
        }
        // over the limit: drop the character just typed and keep the cursor
        if (lastText.length() > CynetiaCommentActivity.remainingChars) {
            editable.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            activity.commentInput.setText(editable);
            activity.commentInput.setSelection(tempSelection);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        lastText = s;
    }
}
