/*
 * One sleep date wheel entry with its label, numeric value and color. The color is opaque blue
 * when the entry is the highlighted one and black otherwise.
 */
package com.lee.wheel;

public class SleepDateItem {
	public String text;
	public boolean selected;
	public int value;
	public int color;
	final WheelViewSleepDateActivity activity;
	public SleepDateItem(WheelViewSleepDateActivity sleepDateText, int value, String text, boolean selected) {
		this.activity = sleepDateText;
		this.selected = false;
		this.color = 0xff000000;
		this.value = value;
		this.text = text;
		this.selected = selected;
		if(selected) {
			this.color = 0xff0000ff;
		}
	}
}
