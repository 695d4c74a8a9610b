/*
 * Supplies the top-level help category rows from HelpActivity.categories, which holds blank
 * separator entries between groups. getView picks a blank layout for entries without a name. Every
 * other entry gets an icon-and-text row, with the icon taken from iconResIds at the same position.
 */
package com.zalrovio.frm.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrovio.entity.Categories;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class CategoryAdapter extends BaseAdapter
{
    final HelpActivity activity;

    private CategoryAdapter(HelpActivity helpActivity)
    {
        activity = helpActivity;
    }

    /**
     * The byte argument is unused; this is the constructor other classes in the package call.
     */
    CategoryAdapter(HelpActivity helpActivity, byte ignored)
    {
        this(helpActivity);
    }

    private Categories getCategory(int position)
    {
        return (Categories)CategoryAdapter.this.activity.categories.get(position) ;
    }

    @Override
    public final int getCount()
    {
        return CategoryAdapter.this.activity.categories.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return getCategory(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // Row ids are the positions, separators included.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call, and convertView is not reused.
        LayoutInflater inflater = (LayoutInflater)CategoryAdapter.this.activity.getSystemService("layout_inflater");
        View v = null;
        // 名称为空的项显示为空白分隔行
        int i = 0;
        // An empty name marks a separator row. Otherwise the next row is read, so the list must
        // end with a separator or position + 1 is out of range. Case 3 renders like case 2.
        if (StringUtils2.isEmpty(CategoryAdapter.this.activity.categories.get(position).getName()))
            i = 1;
        else if (StringUtils2.isEmpty(CategoryAdapter.this.activity.categories.get(position + 1).getName()))
            i = 3;
        else
            i = 2;

        switch (i) {
            case 1:
                v = inflater.inflate(R.layout.table_funcion_itemblack, null);
                break;
            case 2:
            case 3:
                v = inflater.inflate(R.layout.table_funcion_item_all, null);
                TextView tv = (TextView)v.findViewById(R.id.itemtext);
                ImageView iv = (ImageView)v.findViewById(R.id.itemimage);
                // iconResIds is indexed by list position, so the array needs an entry for every
                // row position, separators included.
                iv.setBackgroundResource(CategoryAdapter.this.activity.iconResIds[position]);
                tv.setText(getCategory(position).getName());
                break;
        }

        return v;
    }
}
