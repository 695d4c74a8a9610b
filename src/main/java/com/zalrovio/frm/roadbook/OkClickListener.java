/*
 * Saves the edited road book entry. It copies the text and photo details into bookData, then
 * deletes the entry when both are empty, or sets its change status and updates it otherwise. For
 * inserted entries it also adjusts the owning book's share-delete value. It then toasts success
 * and finishes the activity.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;
import android.widget.Toast;

import com.zalrovio.dao.Cs_myroutebookDao;
import com.zalrovio.dao.MyRouteBookRouteDao;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_data;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class OkClickListener implements View.OnClickListener
{

    private final Edit_RoadBookDataActivity activity;

    OkClickListener(Edit_RoadBookDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if (activity.contentEdit.getText() != null)
            activity.bookData.setData_content(StringUtils2.toStringSafe(activity.contentEdit.getText()));
        activity.bookData.setDetailList(activity.details);
        // An entry with blank text and no photo details is removed instead of saved.
        if (StringUtils2.isEmpty(activity.contentEdit.getText().toString().trim())
                && activity.details.size() == 0)
        {
            activity.bookDataManager.deleteData(activity.bookData.getBook_data_id());
        }
        else
        {
            if (activity.bookData != null)
            {
                // Sets the change status to 1 before the record is written.
                activity.bookData.setChange_status(1);
                activity.bookDataManager.updateData(activity.bookData);
            }
        }
        if (activity.isInsert)
        {
            Cs_myroutebookDao cs_dao=new Cs_myroutebookDao();
            MyRouteBookRouteDao route_dao=new MyRouteBookRouteDao();
            // Looks up the book that owns this entry's route. When that book's data type is not 1,
            // its parent book is used instead, so the share fields below belong to that book.
            Cs_myroutebook res_bookData=cs_dao.getBook(route_dao.findByBookRouteId(activity.bookData.getBook_route_id()).getBook_id());
            if(res_bookData.getData_type()!=1)
            {
                res_bookData=cs_dao.getBook(res_bookData.getParent_id());
            }
            // The share-delete steps run only when that book has a share URL.
            if(!StringUtils2.isEmpty(res_bookData.getShareUrl()))
            {
                Cs_myroutebook_data src_data=activity.bookDataManager.findByRouteId(activity.shareDelRouteId);
                // When no data record with an id exists for shareDelRouteId, the candidate value
                // is the share URL of the book owning that route.
                if(src_data==null|| StringUtils2.isEmpty(src_data.getBook_data_id()))
                {

                    Cs_myroutebook src_book=cs_dao.getBook(route_dao.findByBookRouteId(activity.shareDelRouteId).getBook_id());
                    if(StringUtils2.isEmpty(res_bookData.getShareUrlDelete()))res_bookData.setShareUrlDelete(src_book.getShareUrl());
                    else
                    {
                        if(!StringUtils2.isEmpty(res_bookData.getShareUrlDelete()))
                        {
                            // Both strings must parse as integers, and the smaller one is kept.
                            // For example, a stored "7" and a candidate "4" leave "4".
                            int deleteNum= Integer.parseInt(res_bookData.getShareUrlDelete());
                            int src_num=Integer.parseInt(src_book.getShareUrl() );
                            if(src_num< deleteNum)
                            {
                                res_bookData.setShareUrlDelete(src_book.getShareUrl());
                            }
                        }
                    }
                }
                 // The data record's own share URL goes through the same keep-the-smaller rule, so
                 // it can lower the value set from the book just above.
                 if(src_data!=null&& !StringUtils2.isEmpty(src_data.getShareUrl()))
                 {
                     if(StringUtils2.isEmpty(res_bookData.getShareUrlDelete()))res_bookData.setShareUrlDelete(src_data.getShareUrl());
                     else
                     {
                         if(!StringUtils2.isEmpty(res_bookData.getShareUrlDelete()))
                         {
                             int deleteNum= Integer.parseInt(res_bookData.getShareUrlDelete());
                             int src_num=Integer.parseInt(src_data.getShareUrl() );
                             if(src_num< deleteNum)
                             {
                                 res_bookData.setShareUrlDelete(src_data.getShareUrl());
                             }
                          }

                     }
                }
                // Writes the book once, after both candidates have been applied.
                cs_dao.updateBook(res_bookData);

            }

        }
        Toast.makeText(activity, R.string.save_success, Toast.LENGTH_LONG)
                .show();
        // The entry is saved, so finish() must not delete it as an unsaved insert.
        activity.deleteData();
        activity.finish();
    }
}
