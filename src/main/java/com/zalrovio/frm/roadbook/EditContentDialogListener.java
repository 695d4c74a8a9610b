/*
 * Saves the text typed into the activity's content field when the dialog button is pressed. Empty
 * text shows a toast and leaves the dialog open. Otherwise mode picks the target: 0 is the
 * activity's routeBook, 1 its selectedBook, and 2 a detail row loaded by id. Each target gets the
 * text, a fresh timestamp and a change status of 1 before its DAO update. The activity then
 * reloads its books and returns the list to selectedPosition.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.entity.Cs_myroutebook_detail;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class EditContentDialogListener
  implements DialogInterface.OnClickListener
{
  final RoadBookActivity2 activity;
  /**
   * Chooses the record to edit (0, 1 or 2); any other value saves nothing but still reloads the
   * list and closes the dialog.
   */
  private final int mode;
  private final String detailId;
  private final String bookId;
  private final int offset;

  EditContentDialogListener(RoadBookActivity2 activity, int mode)
  {
    this.activity = activity;
    this.mode = mode;
    this.detailId = null;
    this.bookId = null;
    this.offset = 0;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    String content = activity.contentEdit.getText().toString();
    if (StringUtils2.isEmpty(content))
    {
      Toast.makeText(activity, R.string.content_not_empty, 0).show();
    }
    else
    {
      if (this.mode == 0)
      {
        activity.routeBook.setBook_explain(content);
        // The timestamp is local time, written as year-month-day hour:minute:second on a 24-hour
        // clock.
        activity.routeBook.setAddtime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        activity.routeBook.setChange_status(1);
        activity.routeBookDao.updateBook(this.activity.routeBook);
      }
      else if (this.mode == 1)
      {
        activity.selectedBook.setBook_explain(content);
        activity.selectedBook.setAddtime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        activity.selectedBook.setChange_status(1);
        activity.routeBookDao.updateBook(activity.selectedBook);
      }
      else if (this.mode == 2)
      {
        Cs_myroutebook_detail detail = activity.routeBookDao.getDetail(this.detailId);
        detail.setBook_id(this.bookId);
        detail.setBook_detail_id(this.detailId);
        detail.setContent(content);
        detail.setAddtime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        // The detail takes its day from the shared static detailList entry two places before
        // offset.
        detail.setDay(RoadBookActivity2.detailList.get(this.offset - 2).getDay());
        detail.setChange_status(1);
        activity.routeBookDao.updateDetail(detail);
      }
      // The reload comes first so that the selection is applied to the refreshed list.
      activity.loadBook();
      activity.listView.setSelection(activity.selectedPosition);
      dialog.cancel();
    }
  }
}
