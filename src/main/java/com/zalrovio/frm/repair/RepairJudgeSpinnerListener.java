/*
 * Reacts to a selection in the spinner it listens to by recoloring the item text and updating the
 * dependent year spinner. A non-default position clears the year list, loads level 3 for that
 * position's brList entry, refills the years and highlights lin2 and img2. Position 0 restores
 * their gray default and shows the year hint. While an existing car is being edited and carLoaded
 * is still false, the selection is ignored so the preset values stay in place.
 */
package com.zalrovio.frm.repair;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrovio.frame.R;

final class RepairJudgeSpinnerListener implements AdapterView.OnItemSelectedListener {
	final RepairJudgeActivity activity;
	
	RepairJudgeSpinnerListener(RepairJudgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		TextView textView = (TextView) view;
        // The selected view can be null, so the text color is set only when there is a view.
        if (textView != null) {
            textView.setTextColor(activity.getResources().getColor(R.color.font2));
        }
        //当选择了修改按钮，并不是选中了修改之前车辆及对应的品牌的情况下，不对下拉框进行填充不可进行相应处理
        if(activity.carId!=null&&!activity.carId.equals("-1")&&activity.car!=null&&!activity.carLoaded) {}
        //不是默认项的情况下，重置之前联动的期型下拉框
        else if(position!=0) {
        	//重置期型下拉框
        	activity.yearList.clear();
        	//获得设定的期型列表
	    	if(activity.brList.size()>position&&activity.brList.get(position)!=null) {
	    		// The size and null checks skip positions with no brList entry; the year list has
	    		// already been cleared, so such a position leaves it empty and lin2 unchanged.
	    		RepairJudgeActivity.loadNextLevel(activity, 3, activity.brList.get(position).getBr_id()+"");
	    		//填充期型列表
	    		activity.fillYearSpinner();
	    		//激活期型层状态
	    		activity.lin2.setBackgroundColor(Color.parseColor("#F08300"));
		        activity.img2.setImageResource(R.drawable.repair_img2_0);
	    	}
        }else {
        	//恢复期型层的默认状态
            activity.lin2.setBackgroundColor(activity.getResources().getColor(R.color.gray_bac));
            // Position 0 is the hint item; this branch does not clear yearList, it only resets the
            // styling and the hint.
            activity.img2.setImageResource(R.drawable.repair_img2);
            activity.showYearHint();
        }
	}
}
