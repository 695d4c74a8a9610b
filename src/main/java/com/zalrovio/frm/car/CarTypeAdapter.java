/*
 * Feeds CarTypeActivity's list. items holds the rows as maps keyed by "name", and letters holds
 * the names that act as group headers. Header rows get a title layout and are disabled for clicks;
 * selectable rows get one of two item layouts and, at level 0, an image looked up by the row's
 * "imgname". Every call reads the activity's lists afresh, so replacing them and calling
 * notifyDataSetChanged, as CarTypeHandler does, is enough to refresh.
 */
package com.zalrovio.frm.car;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

import java.util.Map;

final class CarTypeAdapter extends BaseAdapter {

    final CarTypeActivity activity;

    CarTypeAdapter(CarTypeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the row map; click handling reads rows from
        // activity.items by index.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                                     ViewGroup parent) {
        View view;
        // convertView is ignored, so every call inflates a new row view.
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Map<String, String> item = activity.items.get(position);
        String name = item.get("name");
        TextView txtContent;

        if (activity.letters.contains(name)) {// 显示分组字母条目
            view = inflater.inflate(R.layout.car_type_itemtitle, null);

            txtContent = (TextView) view.findViewById(R.id.itemTitle);
        } else {// 显示能够选取的子条目样式
            // The last selectable row of a group gets car_type_item_all. For example, with items
            // [A, Audi, B, BMW] and letters {A, B}, Audi gets it because the next row is header B,
            // and BMW gets it because it is last. The size check comes first, so position + 1 is
            // never read past the end.
            if ((position == activity.items.size() - 1)
                    || activity.letters.contains(activity.items.get(position + 1)
                            .get("name")))
                view = inflater.inflate(R.layout.car_type_item_all, null);
            else
                view = inflater.inflate(R.layout.car_type_item, null);
            txtContent = (TextView) view.findViewById(R.id.itemContent);

            // 品牌加载图片
            if (activity.level == 0) {
                ImageView itemImg = (ImageView) view
                        .findViewById(R.id.itemImg);
                String imgName = activity.items.get(position).get("imgname");

                if (!StringUtils2.isEmpty(imgName)) {
                    Drawable drawable = null;

                    // If the name has no matching drawable, getIdentifier returns 0 and
                    // getDrawable throws; the catch then leaves the layout's default image in
                    // place.
                    try {
                        drawable = activity
                                .getResources()
                                .getDrawable(
                                        activity.getResources()
                                                .getIdentifier(
                                                        imgName,
                                                        "drawable",
                                                        activity.getPackageName()));
                    } catch (Exception e) {
                        drawable = null;
                    }

                    if (drawable != null) {
                        itemImg.setImageDrawable(drawable);
                    }
                }
            }
        }

        txtContent.setText(name);

        return view;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Header rows are disabled so they cannot be clicked; a position past the end reports
        // enabled.
        if (position < activity.items.size())
            return !activity.letters.contains(activity.items.get(position)
                    .get("name"));

        return true;
    }

}
