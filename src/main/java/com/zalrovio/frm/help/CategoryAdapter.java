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

/**
 * Adapter over HelpActivity.categories. It reads the live list, so rows include the separators
 * added in onCreate.
 */
final class CategoryAdapter extends BaseAdapter
{
    final HelpActivity activity;

    private CategoryAdapter(HelpActivity paramHelpActivity)
    {
        activity = paramHelpActivity;
    }

    /**
     * The byte argument is unused and only selects this package-visible constructor.
     */
    CategoryAdapter(HelpActivity paramHelpActivity, byte paramByte)
    {
        this(paramHelpActivity);
    }

    private Categories getCategory(int paramInt)
    {
        return (Categories)CategoryAdapter.this.activity.categories.get(paramInt) ;
    }

    @Override
    public final int getCount()
    {
        return CategoryAdapter.this.activity.categories.size();
    }

    @Override
    public final Object getItem(int paramInt)
    {
        return getCategory(paramInt);
    }

    @Override
    public final long getItemId(int paramInt)
    {
        // Row ids are simply list positions.
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        // No view recycling here: a new row is inflated on every call.
        LayoutInflater inflater = (LayoutInflater)CategoryAdapter.this.activity.getSystemService("layout_inflater");
        View v = null;
        // 名称为空的项显示为空白分隔行
        int i = 0;
        // An empty name marks a separator row. Otherwise the next row is read, so the list must
        // end with a separator or paramInt + 1 is out of range. Case 3 renders like case 2.
        if (StringUtils2.isEmpty(CategoryAdapter.this.activity.categories.get(paramInt).getName()))
            i = 1;
        else if (StringUtils2.isEmpty(CategoryAdapter.this.activity.categories.get(paramInt + 1).getName()))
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
                // The icon index equals the list position, so iconResIds needs an entry for every
                // row.
                iv.setBackgroundResource(CategoryAdapter.this.activity.iconResIds[paramInt]);
                tv.setText(getCategory(paramInt).getName());
                break;
        }

        return v;
    }
}
