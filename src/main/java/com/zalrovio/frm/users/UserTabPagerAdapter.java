/*
 * Serves activity.pageViews as ViewPager pages. Each page's key object is the View itself, added
 * to the pager when instantiated and removed when destroyed.
 */
package com.zalrovio.frm.users;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class UserTabPagerAdapter extends PagerAdapter {

    UserTabPagerAdapter(final UserTabActivity activity) {
    	this.activity = activity;
    }

    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public final void finishUpdate(View container) {
    }

    /**
     * The count is read from pageViews each time, so changes to the list take effect after
     * notifyDataSetChanged.
     */
    public final int getCount() {
    	return activity.pageViews.size();
    }

    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so every page is removed and rebuilt on
        // notifyDataSetChanged.
        return -2;
    }

    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    public final Parcelable saveState() {
        // No state is saved; the pages come from pageViews each time.
        return null;
    }

    public final void startUpdate(View container) {
    }

    final UserTabActivity activity;
}
