/*
 * Supplies rows for HelpActivity2.helps. Entries with no name become blank rows, and the rest show
 * their position and name. The blank rows HelpActivity2 places at both ends are what make the
 * look-ahead and the numbering work.
 */
package com.zalrovio.frm.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovio.entity.Help;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class HelpAdapter extends BaseAdapter
{
    final HelpActivity2 activity;

    private HelpAdapter(HelpActivity2 helpActivity2)
    {
        super();
        this.activity = helpActivity2;
    }

    /**
     * The byte argument is unused; this is the package-visible route to the private constructor.
     */
    HelpAdapter(HelpActivity2 helpActivity2, byte ignored)
    {
        this(helpActivity2);
    }

    private Help getHelp(int position)
    {
        return (Help)activity.helps.get(position);
    }

    @Override
    public final int getCount()
    {
        return activity.helps.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return getHelp(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Inflates a fresh row on each call and ignores convertView.
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
        View view = null;
        // 名称为空的项显示为空白分隔行
        int rowType = 0;
        // An empty name marks a blank row. Otherwise the next entry is read, so the list must end
        // with a blank row or position + 1 is out of range.
        if (StringUtils2.isEmpty(activity.helps.get(position).getName())) {
            rowType = 1;
        }
        else if (StringUtils2.isEmpty(activity.helps.get(position + 1).getName())) {
            rowType = 3;
        }
        else {
            rowType = 2;
        }

        // Case 3, a named item followed by a blank row, renders the same as case 2.
        switch (rowType) {
            case 1:
                view = inflater.inflate(R.layout.table_funcion_itemblack, null);
                break;
            case 2:
            case 3:
                view = inflater.inflate(R.layout.table_funcion_item_all, null);
                ((TextView)view.findViewById(R.id.itemtext)).setText(position + ". " + getHelp(position).getName());
                break;
        }

        return view;
    }
}
