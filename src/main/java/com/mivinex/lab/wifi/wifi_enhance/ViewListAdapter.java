package com.mivinex.lab.wifi.wifi_enhance;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a fixed list of views, held by reference and not copied.
 */
public final class ViewListAdapter extends PagerAdapter {
	private List views;

	public ViewListAdapter(List paramList) {
        this.views = paramList;
    }

	@Override
	public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
		((ViewPager) paramViewGroup).removeView((View) this.views.get(paramInt));
	}

	@Override
	public final int getCount() {
        return this.views.size();
	}

	/**
	 * The view is removed before it is added again, because addView throws if the child still has
	 * a parent.
	 */
	@Override
	public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		((ViewPager) paramViewGroup).removeView((View) this.views.get(paramInt));
		((ViewPager) paramViewGroup).addView((View) this.views.get(paramInt), 0);
		return this.views.get(paramInt);
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
        // Each page object is the view itself.
        return (paramView == paramObject);
	}
}
