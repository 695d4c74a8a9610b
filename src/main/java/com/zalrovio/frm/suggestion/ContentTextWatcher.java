/*
 * Keeps the suggestion text within activity.maxLength characters. After each edit it shows the
 * remaining count. When the text is over the limit, it deletes the character before the cursor and
 * puts the cursor back.
 */
package com.zalrovio.frm.suggestion;

import android.text.Editable;
import android.text.TextWatcher;

final class ContentTextWatcher implements TextWatcher {
	final SuggestionActivity activity;
    private CharSequence previousText;
    private int selectionStart;
    private int selectionEnd;

    ContentTextWatcher(SuggestionActivity suggestionactivity)
    {
        activity = suggestionactivity;
    }

    public final void afterTextChanged(Editable edt)
    {
        // Computed before any trimming, so it can briefly be negative. The setText below re-enters
        // this watcher, which refreshes the count.
        int len = activity.maxLength - edt.length();
        activity.sizeText.setText((new StringBuilder()).append(len).toString());
        selectionStart = activity.contentEdit.getSelectionStart();
        selectionEnd = activity.contentEdit.getSelectionEnd();
        if(previousText.length() > activity.maxLength)
        {
            // With no selection, this removes the single character before the cursor; for example,
            // a cursor at 301 deletes the range 300 to 301.
            edt.delete(-1 + selectionStart, selectionEnd);
            // setText resets the cursor, so the old end position is captured first and restored
            // afterwards.
            int index = selectionEnd;
            activity.contentEdit.setText(edt);
            activity.contentEdit.setSelection(index);
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int start, int count, int after)
    {
        previousText = charsequence;
    }
}
