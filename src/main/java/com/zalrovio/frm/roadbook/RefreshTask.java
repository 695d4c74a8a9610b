/*
 * Background job that walks each of the user's road books and totals how many cached image files
 * exist for it and how many bytes they take. For each book it checks the book's own title images.
 * Then, for each child book found by parent id, it checks the child's title images and the files
 * named by every data detail under the child's routes. Files are looked up under
 * activity.cacheDirPath, and missing files are skipped rather than counted.
 */
package com.zalrovio.frm.roadbook;

import android.os.Message;

import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_data;
import com.zalrovio.entity.Cs_myroutebook_data_detail;
import com.zalrovio.entity.Cs_myroutebook_route;
import com.zalrovio.entity.Cs_myroutebook_title;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reloads the road books and counts the cached images (and their total size)
 * of each book and its child books, then notifies the load handler.
 */
final class RefreshTask implements Runnable {
    final RoadBookActivity1 activity;

    RefreshTask(RoadBookActivity1 activity) {
        super();
        this.activity = activity;
    }

    /**
     * Reads the road books afresh, then fills imgCount and imgSize on each book. Message 6 hands
     * the list to loadHandler only after the last book is done, so the handler always sees
     * complete counts, and the list shown is replaced on the UI thread.
     */
    @Override
    public final void run() {
        // The book list depends on both the user id and the activity's shareFlag as they stand
        // when the task runs.
        List<Cs_myroutebook> books = activity.roadBookDao.listBooks(activity.getUserId(), activity.shareFlag);
        Iterator bookIterator = books.iterator();

        while (true) {
            if (!bookIterator.hasNext()) {
                Message message = activity.loadHandler.obtainMessage();
                message.what = 6;
                message.obj = books;
                activity.loadHandler.sendMessage(message);
                return;
            }

            Cs_myroutebook book = (Cs_myroutebook) bookIterator.next();
            // Both totals restart at zero per book, so each book's counts include its children but
            // never another top-level book's. Example: own title files of 100 and 200 bytes plus
            // one child detail file of 50 bytes give imgCount 3 and imgSize 350.
            int imgSize = 0;
            int imgCount = 0;
            // The book's own titles come from getTitleList on the loaded entity, while child
            // titles below are read through listTitles; the book's own routes are not scanned.
            Iterator iterator = book.getTitleList().iterator();

            Iterator titleIterator;
            while (true) {
                if (!iterator.hasNext()) {
                    List childBooks = activity.roadBookDao.listBooksByParentId(book.getBook_id());
                    iterator = childBooks.iterator();

                    while (iterator.hasNext()) {
                        Cs_myroutebook childBook = (Cs_myroutebook) iterator.next();
                        titleIterator = activity.roadBookDao.listTitles(childBook.getBook_id()).iterator();

                        while (titleIterator.hasNext()) {
                            Cs_myroutebook_title title = (Cs_myroutebook_title) titleIterator.next();
                            File file = new File(activity.cacheDirPath + title.getTitle_img());
                            if (file.exists()) {
                                ++imgCount;
                                // The sum is done in long and narrowed back to int, so a total
                                // past Integer.MAX_VALUE bytes wraps around.
                                imgSize = (int) ((long) imgSize + file.length());
                            }
                        }

                        // Only the routes returned for the true flag are scanned. All their data
                        // entries are gathered first, so that details can then be fetched per data
                        // id.
                        List<Cs_myroutebook_route> routes = activity.routeDao.findByBookId(childBook.getBook_id(), true);
                        List data = new ArrayList();
                        Iterator route = routes.iterator();

                        while (route.hasNext()) {
                            Cs_myroutebook_route route1 = (Cs_myroutebook_route) route.next();
                            data.addAll(route1.getDataList());
                        }

                        List details = new ArrayList();
                        Iterator dataIterator = data.iterator();

                        while (true) {
                            if (!dataIterator.hasNext()) {
                                dataIterator = details.iterator();

                                while (dataIterator.hasNext()) {
                                    Cs_myroutebook_data_detail data_detail = (Cs_myroutebook_data_detail) dataIterator.next();
                                    File detailFile = new File(activity.cacheDirPath + data_detail.getFilename());
                                    if (detailFile.exists()) {
                                        ++imgCount;
                                        imgSize = (int) ((long) imgSize + detailFile.length());
                                    }
                                }
                                // This leaves the data loop once the gathered details have been
                                // checked, moving on to the next child book.
                                break;
                            }

                            Cs_myroutebook_data data1 = (Cs_myroutebook_data) dataIterator.next();
                            details.addAll(activity.dataDao.findDetailsByData(data1.getBook_data_id()));
                        }
                    }
                    // All children are done; leaving here stops reading titles and falls through
                    // to store the totals on the book.
                    break;
                }
                Cs_myroutebook_title title = (Cs_myroutebook_title) iterator.next();
                File titleFile = new File(activity.cacheDirPath + title.getTitle_img());
                if (titleFile.exists()) {
                    ++imgCount;
                    imgSize = (int) ((long) imgSize + titleFile.length());
                }
            }

            book.setImgCount(imgCount);
            book.setImgSize(imgSize);
        }
    }
}
