package com.zalrovio.frm.roadbook;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages are read live from activity.fragments. The list must be filled before setAdapter and must
 * keep its order.
 */
public class RoadBookActivity$MyViewPagerAdapter extends FragmentPagerAdapter {

	final RoadBookActivity activity;

	public RoadBookActivity$MyViewPagerAdapter(RoadBookActivity activity,
			FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {

		return activity.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {

		return activity.fragments.get(position);
	}

}
