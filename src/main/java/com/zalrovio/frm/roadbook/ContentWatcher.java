/*
 * Keeps the content field within the activity's maxLength and shows the number of characters left
 * in sizeText after each change.
 */
package com.zalrovio.frm.roadbook;

import android.text.Editable;
import android.text.TextWatcher;

final class ContentWatcher implements TextWatcher
{

    private final Edit_RoadBookDataActivity activity;

    private CharSequence lastText;
    private int selStart;
    private int selEnd;

    ContentWatcher(Edit_RoadBookDataActivity activity)
    {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s)
    {
        // This goes negative when the text is over the limit; with maxLength 100 and 102
        // characters it shows -2.
        int count = activity.maxLength - s.length();
        activity.sizeText.setText(count + "");
        selStart = activity.contentEdit.getSelectionStart();
        selEnd = activity.contentEdit.getSelectionEnd();
        // lastText is the sequence captured in onTextChanged, which runs before this method for
        // the same edit.
        if (lastText.length() > activity.maxLength)
        {
            // Removes from one before the cursor up to the selection end, which drops the
            // character just typed. It then sets the text again and puts the cursor back at the
            // old end.
            s.delete(selStart - 1, selEnd);

            int tempSelection = selEnd;
            activity.contentEdit.setText(s);
            activity.contentEdit.setSelection(tempSelection);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        lastText = s;
    }
}
