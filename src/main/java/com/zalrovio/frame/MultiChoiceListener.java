package com.zalrovio.frame;

import android.content.DialogInterface;

/**
 * Multi-choice dialog listener that records each toggle in the activity's checkedOptions array,
 * indexed by row position.
 */
final class MultiChoiceListener
  implements DialogInterface.OnMultiChoiceClickListener
{
  final MainActivity activity;

  MultiChoiceListener(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which, boolean isChecked)
  {
    // The array must have an entry for every row in the dialog, or a click on a row past its end
    // throws.
    this.activity.checkedOptions[which] = isChecked;
  }
}
