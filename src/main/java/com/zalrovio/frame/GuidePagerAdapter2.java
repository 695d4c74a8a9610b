/*
 * Supplies a ViewPager with a fixed list of prebuilt page views. Each page view is added and
 * removed as the pager asks for positions, and the view itself is used as the page key.
 */
package com.zalrovio.frame;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class GuidePagerAdapter2 extends PagerAdapter
{
    final UserGuideActivity activity;
    private List<View> pages;
    private Activity hostActivity;
    /**
     * The list is held, not copied, so it must keep its order and size while the pager shows it.
     */
    public GuidePagerAdapter2(UserGuideActivity activity, List lst, Activity a)
    {
        this.activity = activity;
        this.pages = lst;
        this.hostActivity = a;
    }
    /**
     * Removes the view at the position the pager destroys, which relies on positions in the list
     * staying stable.
     */
    @Override
    public final void destroyItem(View container, int arg1, Object arg2)
    {
        ((ViewPager) container).removeView(pages.get(arg1));
    }
    @Override
    public final void finishUpdate(View container)
    {
    }
    @Override
    public final int getCount()
    {
        // A null list yields zero pages instead of throwing.
        if (pages != null)
            return pages.size();
        else
            return 0;
    }
    /**
     * Inserts the page view at child index 0 of the pager; the returned view is the key that
     * isViewFromObject later matches by identity.
     */
    @Override
    public final Object instantiateItem(View container, int arg1)
    {
        ((ViewPager) container).addView(pages.get(arg1), 0);
        return pages.get(arg1);
    }
    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
    @Override
    public final void restoreState(Parcelable arg0, ClassLoader arg1)
    {
    }
    /**
     * Returning null means the pager keeps no adapter state across recreation, and restoreState
     * ignores whatever it is given.
     */
    @Override
    public final Parcelable saveState()
    {
        return null;
    }
    @Override
    public final void startUpdate(View arg0)
    {
    }
}
