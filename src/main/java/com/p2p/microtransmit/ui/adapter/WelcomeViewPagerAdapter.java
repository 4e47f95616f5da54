/*
 * Pager adapter over a fixed list of ready-made views. Each page's view is added to the container
 * when it is needed and removed when it is discarded, and the view itself serves as the page's key
 * object.
 */
package com.p2p.microtransmit.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 启动引导页面的 ViewPager 适配器，每页是给定的一个 View
 */
public class WelcomeViewPagerAdapter extends PagerAdapter {

	private final List<View> views;

	public WelcomeViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// Each view can belong to only one parent at a time, so each list entry must be a distinct
		// view.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
