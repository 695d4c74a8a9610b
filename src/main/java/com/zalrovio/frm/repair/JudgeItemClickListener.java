/*
 * Toggles one quote row in the repair estimate. It reads the row's index from its position text,
 * then adds or subtracts the quote's prices from the activity's running high and low totals. It
 * then flips the row's checkedStates entry and rewrites both total labels.
 */
package com.zalrovio.frm.repair;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrovio.entity.KmQuote;
import com.zalrovio.frame.R;

final class JudgeItemClickListener implements View.OnClickListener {
	final RepairJudgeAdapter adapter;
	private final KmQuote quote;

	JudgeItemClickListener(RepairJudgeAdapter adapter, KmQuote quote) {
		this.adapter = adapter;
		this.quote = quote;
	}

	@Override
	public final void onClick(View view) {
		// Empty or non-numeric position text makes the parseInt calls below throw.
		String strPositionTv = (new StringBuilder()).append(((TextView)view.findViewById(R.id.positionItem)).getText()).toString();
        // The old state decides the direction: a checked row is being unchecked, so its prices
        // come off the totals and the unchecked image is shown.
        if((Boolean)adapter.activity.checkedStates.get(Integer.parseInt(strPositionTv)))
        {
        	// Totals are kept as text, and priceFormat's output is parsed back with
        	// Double.parseDouble on the next click, so the format must produce plain numbers.
        	// Example: a total of 150 minus an Sprice of 30 becomes format(120.0).
        	adapter.activity.highPrice = (new StringBuilder(String.valueOf(adapter.activity.priceFormat.format(Double.parseDouble(adapter.activity.highPrice) - quote.getSprice().doubleValue())))).toString();
        	adapter.activity.lowPrice = (new StringBuilder(String.valueOf(adapter.activity.priceFormat.format(Double.parseDouble(adapter.activity.lowPrice) - quote.getComPrice().doubleValue())))).toString();
            ((ImageView)view.findViewById(R.id.checkflag)).setImageResource(R.drawable.repair_judge_item_check_1);
        } else
        {
        	adapter.activity.highPrice = (new StringBuilder(String.valueOf(adapter.activity.priceFormat.format(Double.parseDouble(adapter.activity.highPrice) + quote.getSprice().doubleValue())))).toString();
        	adapter.activity.lowPrice = (new StringBuilder(String.valueOf(adapter.activity.priceFormat.format(Double.parseDouble(adapter.activity.lowPrice) + quote.getComPrice().doubleValue())))).toString();
            ((ImageView)view.findViewById(R.id.checkflag)).setImageResource(R.drawable.repair_judge_item_check);
        }
        // Flipped only after the prices were moved, since the branch above read the old value.
        adapter.activity.checkedStates.set(Integer.parseInt(strPositionTv), Boolean.valueOf(!(Boolean)adapter.activity.checkedStates.get(Integer.parseInt(strPositionTv))));
        adapter.activity.cost_high.setText((new StringBuilder(String.valueOf(adapter.activity.getString(R.string.repair_judge_xml_13)))).append(":").append(adapter.activity.highPrice).append(adapter.activity.getString(R.string.repair_judge_xml_17)).toString());
        adapter.activity.cost_low.setText((new StringBuilder(String.valueOf(adapter.activity.getString(R.string.repair_judge_xml_12)))).append(":").append(adapter.activity.lowPrice).append(adapter.activity.getString(R.string.repair_judge_xml_17)).toString());
	}
}
