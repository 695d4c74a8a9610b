/*
 * List adapter that shows one row per entry of activity.roadBookList, binding each
 * Cs_myroutebook's dates, title, summary, thumbnail, photo count, share state and lock state into
 * a recycled row view. The lock flag decides which click handlers a row gets. Locked rows send the
 * overlay and menu button to PopupHelper-based listeners, while unlocked rows open the book and
 * show the normal popup. The cache directory, preferences and image cache are all read from the
 * activity rather than held here.
 */
package com.zalrovio.frm.roadbook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.FileUtils;

import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_title;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.ViewFinder;
import com.zalrovio.view.MyImageView;

final class RoadBookAdapter extends BaseAdapter {
    final RoadBookActivity1 activity;

    RoadBookAdapter(RoadBookActivity1 activity) {
        super();
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // The adapter keeps no copy; the size and items come straight from activity.roadBookList
        // each time.
        return activity.roadBookList.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return getRoadBook(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is reordered and are not book ids.
        return position;
    }

    private Cs_myroutebook getRoadBook(int position) {
        return (Cs_myroutebook) activity.roadBookList.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This records the most recently bound row, which UpdateReceiver later passes as the index
        // extra; it is the last row drawn, not necessarily the one tapped.
        activity.lastPosition = position;
        Cs_myroutebook book = getRoadBook(position);
        View view;
        // Rows are recycled, so each view state set below needs both its shown and hidden case
        // set, or a reused row keeps the previous book's values.
        if (convertView == null) {
            view = LayoutInflater.from(activity.getActivity()
                    .getApplicationContext()).inflate(R.layout.roadbook1_item, (ViewGroup) null);
        } else {
            view = convertView;
        }

        TextView roadBookId = (TextView) ViewFinder.findView(view, R.id.roadbookid);
        TextView tTime = (TextView) ViewFinder.findView(view, R.id.time);
        TextView tTitle = (TextView) ViewFinder.findView(view, R.id.title);
        TextView tStartDate = (TextView) ViewFinder.findView(view, R.id.startdate);
        TextView tEndDate = (TextView) ViewFinder.findView(view, R.id.enddate);
        TextView imgCount = (TextView) ViewFinder.findView(view, R.id.imgcount);
        MyImageView mapView = (MyImageView) ViewFinder.findView(view, R.id.mapview);
        ImageView living = (ImageView) ViewFinder.findView(view, R.id.living);
        TextView tContent = (TextView) ViewFinder.findView(view, R.id.content);
        ImageView showMenu = (ImageView) ViewFinder.findView(view, R.id.showMenu);
        ImageView shareFlag = (ImageView) ViewFinder.findView(view, R.id.shareFlag);
        TextView showIM = (TextView) ViewFinder.findView(view, R.id.show);
        TextView reviewNum = (TextView) ViewFinder.findView(view, R.id.reviewNum);
        LinearLayout lockItem = (LinearLayout) ViewFinder.findView(view, R.id.lockitem);
        LinearLayout tItem = (LinearLayout) ViewFinder.findView(view, R.id.item);
        ImageView shareNew = (ImageView) ViewFinder.findView(view, R.id.shareNew);
        LinearLayout btnNew = (LinearLayout) ViewFinder.findView(view, R.id.btn_new);
        // The animation fades from transparent to opaque over 500 ms, repeating forever (-1) in
        // reverse mode (2), so the new-share marker blinks while visible.
        AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(500L);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(2);
        shareNew.setAnimation(animation);
        // The marker shows only when preferences hold a non-empty string under the book id and the
        // book has a share URL. Only then does the btn_new area get a listener that opens update
        // info for this position.
        if (!StringUtils2.isEmpty(activity.preferences.getString(book.getBook_id(), "")) && !StringUtils2.isEmpty(book.getShareUrl())) {
            shareNew.setVisibility(View.VISIBLE);
            animation.start();
            btnNew.setOnClickListener(new RoadBookLockItemClickListener(this, position));
        } else {
            shareNew.setVisibility(View.GONE);
            animation.cancel();
        }

        // imgCount is filled by RefreshTask; a zero count hides the label.
        if (book.getImgCount() > 0) {
            imgCount.setText(book.getImgCount() + "张照片");
            imgCount.setVisibility(View.VISIBLE);
        } else {
            imgCount.setVisibility(View.GONE);
        }

        living.setVisibility(View.GONE);
        if (book.getBook_type() == 1) {
            living.setVisibility(View.VISIBLE);
        }

        // On locked rows, tapping the row does nothing, the lock overlay opens the popup directly,
        // and the menu button goes through RoadBookMenuListener with its action key. Unlocked rows
        // open the book on tap.
        if (book.getLock() == 1) {
            lockItem.setVisibility(View.VISIBLE);
            lockItem.setOnClickListener(new RoadBookLockPopupListener(this, position, book));
            tItem.setOnClickListener(null);
            showMenu.setOnClickListener(new RoadBookMenuListener(this, activity
                    .getActivity(), "RoadBookActivity1:showMenu", position,
                    book));
        } else {
            lockItem.setVisibility(View.GONE);
            tItem.setOnClickListener(new RoadBookOpenListener(this, position,
                    book));
            showMenu.setOnClickListener(new RoadBookPopupListener(this,
                    position, book));
        }

        if (StringUtils2.isEmpty(book.getShareUrl())) {
            shareFlag.setVisibility(View.GONE);
            showIM.setText(activity.getString(R.string.roadbook1_xml_04));
            showIM.setEnabled(false);
            reviewNum.setVisibility(View.GONE);
        } else {
            shareFlag.setVisibility(View.VISIBLE);
            showIM.setText(activity.getString(R.string.roadbook1_xml_05));
            showIM.setEnabled(true);
            showIM.setOnClickListener(new RoadBookReviewListener(this, book));
            reviewNum.setVisibility(View.VISIBLE);
            // The review count comes from preferences keyed by the share URL and defaults to 0,
            // shown as (0).
            reviewNum.setText("(" + activity.preferences.getInt(book.getShareUrl(), 0) + ")");
        }

        roadBookId.setText(book.getBook_id() + "");
        // This drops the last three characters of the input date, so a 19-character value shows
        // its first 16; a value shorter than three characters makes substring throw.
        tTime.setText(activity.getString(R.string.roadbook2_xml_20)
                + book.getInputdate().substring(0,
                book.getInputdate().length() - 3));
        if (book.getLock() == 1) {
            // Locked books show a fixed string resource instead of their real title.
            tTitle.setText(activity.getString(R.string.roadbook_xml_18));
        } else {
            tTitle.setText(book.getBook_title());
        }

        String explain = book.getBook_explain();
        if (explain != null && explain.length() > 0) {
            String content = explain;
            // Explanations of 20 or more characters are cut to 15 plus an ellipsis, so 25
            // characters become 18. Lengths 1 to 19 are shown whole, and an empty or null value
            // shows a grey placeholder.
            if (explain.length() >= 20) {
                content = explain.substring(0, 15) + "...";
            }

            tContent.setText(content);
            tContent.setTextColor(activity.getResources().getColor(R.color.font1));
        } else {
            tContent.setText(activity.getString(R.string.post_02));
            tContent.setTextColor(activity.getResources().getColor(R.color.medium_grey));
        }

        if (book != null && book.getTitleList().size() > 0) {
            mapView.setVisibility(View.VISIBLE);
            // The thumbnail is the first title's image and is requested from the image cache only
            // if that file exists; otherwise the nopic drawable is shown.
            if (FileUtils.isFileExist(activity.cacheDirPath + ((Cs_myroutebook_title) book.getTitleList().get(0)).getTitle_img())) {
                RoadBookActivity.imageCache.get("2@" + activity.cacheDirPath
                        + ((Cs_myroutebook_title) book.getTitleList().get(0)).getTitle_img(), mapView);
            } else {
                mapView.setImageResource(R.drawable.nopic);
            }
        } else {
            mapView.setImageResource(R.drawable.nopic);
            mapView.setVisibility(View.GONE);
        }

        tStartDate.setText(book.getBegin_day());
        // Type 0 shows the end date after a separator and type 1 hides it; for any other type the
        // end-date view is left as the recycled row had it.
        if (book.getBook_type() == 0) {
            tEndDate.setText(" -- " + book.getEnd_day());
            tEndDate.setVisibility(View.VISIBLE);
        } else if (book.getBook_type() == 1) {
            tEndDate.setVisibility(View.GONE);
        }

        return view;
    }
}
