package com.zalrovio.frame;

import android.content.DialogInterface;

/**
 * Keeps MainActivity.checkedOptions in step with the dialog checkboxes. The array must cover every
 * row index.
 */
final class MultiChoiceListener
  implements DialogInterface.OnMultiChoiceClickListener
{
  final MainActivity activity;

  MultiChoiceListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt, boolean paramBoolean)
  {
    this.activity.checkedOptions[paramInt] = paramBoolean;
  }
}
