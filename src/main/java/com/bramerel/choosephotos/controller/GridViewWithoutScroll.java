/*
 * Grid view that measures itself tall enough to show all its rows, so it can sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.bramerel.choosephotos.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewWithoutScroll extends GridView {

	public GridViewWithoutScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GridViewWithoutScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public GridViewWithoutScroll(Context context) {
		super(context);
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Let the grid take all the height it needs, so it never scrolls itself
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
		// fit the remaining bits; AT_MOST lets the grid take the height of its content up to that
		// bound.
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
