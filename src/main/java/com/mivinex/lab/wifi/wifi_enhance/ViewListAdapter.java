/*
 * Serves a fixed list of page views to the ViewPager, using each view itself as the page key.
 */
package com.mivinex.lab.wifi.wifi_enhance;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewListAdapter extends PagerAdapter {
	private List views;

	public ViewListAdapter(List views) {
        this.views = views;
    }

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) this.views.get(position));
	}

	@Override
	public final int getCount() {
        return this.views.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).removeView((View) this.views.get(position));
		((ViewPager) container).addView((View) this.views.get(position), 0);
		// Returning the view as the key is what lets isViewFromObject match by identity.
		return this.views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
        return (view == object);
	}
}
