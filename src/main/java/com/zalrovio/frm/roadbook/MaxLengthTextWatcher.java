/*
 * Keeps the activity's content field within maxLength and shows how many characters remain.
 * onTextChanged records the new text, and afterTextChanged runs after it and reads that record to
 * decide whether to trim.
 */
package com.zalrovio.frm.roadbook;

import android.text.Editable;
import android.text.TextWatcher;

final class MaxLengthTextWatcher
  implements TextWatcher
{
  final RoadBookActivity2 activity;
  private CharSequence previousText;
  private int selectionStart;
  private int selectionEnd;

  MaxLengthTextWatcher(RoadBookActivity2 activity)
  {
    this.activity = activity;
  }

  public final void afterTextChanged(Editable editable)
  {
    // With maxLength 100 and 95 characters typed, the counter shows 5.
    int remaining = activity.maxLength - editable.length();
    activity.sizeText.setText("" + remaining);
    this.selectionStart = activity.contentEdit.getSelectionStart();
    this.selectionEnd = activity.contentEdit.getSelectionEnd();
    // over the limit: remove the character just typed
    if (this.previousText.length() > activity.maxLength)
    {
      editable.delete(this.selectionStart - 1, this.selectionEnd);
      // setText replaces the field's content, so the caret is placed again explicitly at the old
      // selection end.
      int caretPosition = this.selectionEnd;
      activity.contentEdit.setText(editable);
      activity.contentEdit.setSelection(caretPosition);
    }
  }

  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    this.previousText = text;
  }
}
