/*
 * Binds the activity's quote list to repair_judge_item rows. Each row shows the device name, the
 * ComPrice in the low column, the Sprice in the high column, a check image from checkedStates, and
 * its own index as text. Rows are recycled through a JudgeItemHolder kept as the view's tag. Every
 * bind attaches a fresh JudgeItemClickListener, which updates the activity's totals on tap.
 */
package com.zalrovio.frm.repair;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrovio.entity.KmQuote;
import com.zalrovio.frame.R;

/**
 * List adapter over the activity's quoteList; each row's check state is kept by index in the
 * activity's checkedStates, which must be at least as long as quoteList.
 */
final class RepairJudgeAdapter extends BaseAdapter {
	
	final RepairJudgeActivity activity;

    RepairJudgeAdapter(RepairJudgeActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
    public final int getCount() {
        return activity.quoteList.size();
    }

	  private KmQuote getQuote(int i)
	    {
	        return (KmQuote)activity.quoteList.get(i);
	    }
	  
    @Override
    public final Object getItem(int i) {
        return getQuote(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are list positions, not quote identities.
        return i;
    }

    @Override
    public final View getView(int intPosition, View convertView, ViewGroup viewGroup) {
    	KmQuote quote = getQuote(intPosition);
    	
    	JudgeItemHolder holder = null;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are looked up only this once.
        if(convertView == null)
        {
            holder = new JudgeItemHolder();
            holder.position = intPosition;
            convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.repair_judge_item, null);
            TextView nameView = (TextView)convertView.findViewById(R.id.project_name);
            TextView costLowView = (TextView)convertView.findViewById(R.id.costLow);
            TextView costHighView = (TextView)convertView.findViewById(R.id.costHigh);
            TextView positionView = (TextView)convertView.findViewById(R.id.positionItem);
            ImageView checkFlagView = (ImageView)convertView.findViewById(R.id.checkflag);
            
            holder.nameView = nameView;
            holder.costLowView = costLowView;
            holder.costHighView = costHighView;
            holder.positionView = positionView;
            holder.checkFlagView = checkFlagView;
            convertView.setTag(holder);
        } else
        {
            // A recycled row reuses the holder set as its tag, and every field is rebound below
            // because the row may have shown another quote.
            holder = (JudgeItemHolder)convertView.getTag();
        }
        
        // Throws if checkedStates has no entry for this position or the entry is null.
        if((Boolean)activity.checkedStates.get(intPosition))
        {
        	holder.checkFlagView.setImageResource(R.drawable.repair_judge_item_check);
        } else
        {
        	holder.checkFlagView.setImageResource(R.drawable.repair_judge_item_check_1);
        }
        
        holder.nameView.setText(new StringBuilder(String.valueOf(quote.getDeviceName())).toString());
        // A zero price is shown as a dash instead of 0, but the zero value is still what the
        // listener adds to the totals.
        if(quote.getComPrice().doubleValue() == 0.0D)
        {
        	holder.costLowView.setText("-");
        } else
        {
        	holder.costLowView.setText((new StringBuilder()).append(quote.getComPrice()).toString());
        }
        if(quote.getSprice().doubleValue() == 0.0D)
        {
        	holder.costHighView.setText("-");
        } else
        {
        	holder.costHighView.setText((new StringBuilder()).append(quote.getSprice()).toString());
        }
        // The row's index is stored as visible text so the click listener can find its checkedStates
        // slot; changing this format breaks Integer.parseInt there.
        holder.positionView.setText(new StringBuilder(String.valueOf(intPosition)).toString());
        
        // A new listener on each bind ties the row to the quote now displayed; an old listener on
        // a recycled row would apply the previous quote's prices.
        convertView.setOnClickListener(new JudgeItemClickListener(this, quote));
        
        return convertView;
    }
}
