/*
 * Lists the activity's routeDataList, reading its size and items on every call, so changes show
 * after notifyDataSetChanged. Rows are recycled through a ShowTxtViewHolder stored as the view's
 * tag. Each row shows the data id, the content or a placeholder, the formatted add time, and a
 * delete button.
 */
package com.zalrovio.frm.routemap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class ShowTxtAdapter extends BaseAdapter {
    final ShowTxtActivity activity;

    ShowTxtAdapter(ShowTxtActivity activity) {
        this.activity = activity;
    }

    private Cs_routebookdata getItemAt(int position) {
        return activity.routeDataList.get(position);
    }


    public int getCount() {
        return activity.routeDataList.size();
    }


    public Object getItem(int position) {
        return getItemAt(position);
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        Cs_routebookdata detail = activity.routeDataList.get(position);
        ShowTxtViewHolder holder;
        // Inflation and findViewById run only when no recycled row is given; later binds reuse the
        // cached views.
        if (convertView == null) {
            holder = new ShowTxtViewHolder();
            // Set only when the row is created, so on a recycled row it keeps its first position.
            // The delete listener is given the current position instead.
            holder.position = position;
            convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.showtxt_item, null);
            TextView dataid = (TextView) convertView.findViewById(R.id.dataid);
            TextView content = (TextView) convertView.findViewById(R.id.content);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            View del = convertView.findViewById(R.id.delbtn);

            holder.deleteButton = del;
            holder.timeView = time;
            holder.contentView = content;
            holder.dataIdView = dataid;


            convertView.setTag(holder);
        } else {
            holder = (ShowTxtViewHolder) convertView.getTag();
        }
        // 数据条目序号
        holder.dataIdView.setText(getItemAt(position).getData_id() + "");
        // 数据备注为空时显示提示文字
        if (StringUtils2.isEmpty(detail.getData_content())) {
            holder.contentView.setText(activity.getString(R.string.post_01));
        } else {
            holder.contentView.setText(detail.getData_content());
        }
        holder.timeView.setText(activity.formatTime(detail.getAddtime()));
        // A new listener on each bind, so the delete button targets the row's current position
        // rather than the one it was built for.
        holder.deleteButton.setOnClickListener(new ShowTxtDeleteClickListener(this, position));
        return convertView;
    }
}
