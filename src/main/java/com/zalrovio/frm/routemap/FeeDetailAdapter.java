/*
 * Builds one row per fee record in the detail activity's bookList: type name, creation date,
 * amount with a currency prefix, type icon and an optional note. The count is read once in the
 * constructor, so later changes to the list need a new adapter. getItem and getItemId both return
 * the position, not the record.
 */
package com.zalrovio.frm.routemap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrovio.entity.Cs_ac_book;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

import java.text.DecimalFormat;

final class FeeDetailAdapter extends BaseAdapter {
    final FeeDetailActivity activity;
    int count;

    FeeDetailAdapter(FeeDetailActivity activity) {
        this.activity = activity;
        this.count = activity.bookList.size();
    }


    public int getCount() {
        return count;
    }


    public Object getItem(int arg0) {
        return arg0;
    }


    public long getItemId(int arg0) {
        return arg0;
    }


    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the recycled view passed in is discarded.
        view = inflater.inflate(R.layout.fee_detail_item, null);
        TextView tv = (TextView) view.findViewById(R.id.name);
        Cs_ac_book book = activity.bookList.get(position);
        tv.setText(book.getAc_type().getAc_type_name());

        tv = (TextView) view.findViewById(R.id.date);
        String createDate = book.getAc_create_date();
        // Uses fixed offsets, so createDate must be at least ten characters, shaped like
        // yyyy-MM-dd, with year at 0-3, month at 5-6 and day at 8-9. Each part is followed by its
        // localized suffix.
        StringBuilder sb = new StringBuilder(createDate.substring(0, 4))               //年
                .append(activity.getString(R.string.year)).append(createDate.substring(5, 7))       //月
                .append(activity.getString(R.string.month)).append(createDate.substring(8, 10))    //日
                .append(activity.getString(R.string.day));
        tv.setText(sb.toString());


        tv = (TextView) view.findViewById(R.id.money);
        // The "0.00" pattern always gives two decimals; for example 5 becomes "5.00" and 3.456
        // becomes "3.46".
        DecimalFormat df = new DecimalFormat("0.00");
        tv.setText(new StringBuilder(activity.getString(R.string.rmb)).append(df.format(book.getAc_amt())).toString());

        ImageView img = (ImageView) view.findViewById(R.id.img);
        // Type ids are 1-based, so id 1 reads typeImageIds index 0. Each entry is a drawable
        // resource id held as a string and parsed back to an int.
        int y = book.getAc_type().getAc_type_id();
        img.setImageResource(Integer.parseInt(activity.typeImageIds.get(y - 1)));

        tv = (TextView) view.findViewById(R.id.note);
        if (!StringUtils2.isEmpty(book.getAc_note())) {
            tv.setText("备注：" + book.getAc_note());
        } else {
            // GONE, rather than empty text, so a row without a note collapses.
            tv.setVisibility(View.GONE);
        }

        // The listener returns false, so touches still reach the list's item click handling.
        view.setOnTouchListener(new FeeDetailTouchListener(this));


        return view;
    }
}
