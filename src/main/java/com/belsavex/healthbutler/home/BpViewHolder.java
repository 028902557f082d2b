/*
 * Caches one blood pressure row's text views; BpListAdapter stores it in the row tag.
 */
package com.belsavex.healthbutler.home;

import android.widget.TextView;

class BpViewHolder{
	final HomeBpActivity activity;
	BpViewHolder(HomeBpActivity context)
	{
		this.activity=context;
	}
	 public TextView timeText, sourceText,lowText,highText,heartText;
}
