/*
 * Holds one goal date wheel entry: its label, its value (day, month index or year) and its text
 * color. The color is opaque blue if the entry is created selected and black otherwise.
 */
package com.lee.wheel;

public class DateItem {
	public String text;
	public boolean selected;
	public int value;
	public int color;
	final WheelViewDateActivity activity;
	public DateItem(WheelViewDateActivity dateText, int value, String text, boolean selected) {
		this.activity = dateText;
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
