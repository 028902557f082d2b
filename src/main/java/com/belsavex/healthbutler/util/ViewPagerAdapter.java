/*
 * Serves a fixed list of prebuilt views to a ViewPager. instantiateItem adds the view at the given
 * position to the container and returns that view itself as the page key. isViewFromObject matches
 * the key by identity, and destroyItem removes the view from the container.
 */
package com.belsavex.healthbutler.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List views;
	private String[] titles;

	// 构造函数，参数是pageviews和相印的标题
	public ViewPagerAdapter(List views, String[] titles) {
		this.views = views;
		this.titles = titles;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) views.get(position), 0);// 往容器中添加标签或者图片
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
