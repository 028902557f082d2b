/*
 * A click listener bound to a BaseInfoActivity with an empty onClick. Setting it on a view makes
 * clicks there take no action at all.
 */
package com.belsavex.healthbutler.me;

import android.view.View;

class BaseInfoNoOpClickListener3 implements View.OnClickListener {

	/** Instance var *************************************************************/
	final BaseInfoActivity activity;

	/** Constructor **************************************************************/
	BaseInfoNoOpClickListener3(BaseInfoActivity activity2) {
		activity = activity2;
	}

	/** Override method **********************************************************/
	@Override
	public void onClick(View v) {
	}

}
