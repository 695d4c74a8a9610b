/*
 * Confirm button of the lock/unlock dialog for one road book. Mode 0 locks the book using the
 * current user's stored password. Any other mode unlocks it when the typed text matches the book's
 * password either as plain text or as DigestUtil.hexDigest of it. The book is then saved, the list
 * is refreshed and scrolled back to the same position, and the dialog is cancelled in every case.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.frame.R;
import com.zalrovio.util.DigestUtil;
import com.zalrovio.util.StringUtils2;

final class PasswordOkListener implements DialogInterface.OnClickListener {
    final RoadBookActivity1 activity;
    private final Cs_myroutebook book;
    private final int position;
    /**
     * 0 locks the book, anything else unlocks it with the entered password.
     */
    private final int mode;

    PasswordOkListener(RoadBookActivity1 activity, int mode, Cs_myroutebook book,
                       int position) {
        super();
        this.activity = activity;
        this.mode = mode;
        this.book = book;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // If there is no user record for getUserId, nothing is changed or saved; only a toast is
        // shown.
        Cs_user_info userInfo = new UserInfoDao().findUserById(activity.getUserId());
        if (userInfo != null) {
            if (mode == 0) {

                book.setPassword(userInfo.getUser_pwd());
                book.setLock(1);
            } else {
                String password = activity.passwordEdit.getText().toString();
                if (StringUtils2.isEmpty(password)) {
                    Toast.makeText(activity.getActivity(),
                            R.string.roadbook1_xml_21, Toast.LENGTH_SHORT)
                            .show();
                } else if (book.getPassword().equals(password)) {
                    book.setLock(0);
                } else if (book.getPassword().equals(DigestUtil.hexDigest(password))) {
                    book.setLock(0);
                } else {
                    Toast.makeText(activity.getActivity(),
                            R.string.roadbook1_xml_20, Toast.LENGTH_SHORT)
                            .show();
                }
            }
            // This runs for every mode and outcome, so an empty or wrong password still saves the
            // book, with its lock value unchanged.
            activity.roadBookDao.updateBook(book);
            activity.refreshUpdateMessages();
            activity.refreshFromServer();
            activity.setupViews();
            activity.roadBookListView.setSelection(position);
        } else {
            Toast.makeText(activity.getActivity(), R.string.toastreguser,
                    Toast.LENGTH_SHORT).show();
        }
        dialog.cancel();
    }
}
