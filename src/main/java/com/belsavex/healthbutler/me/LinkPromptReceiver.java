package com.belsavex.healthbutler.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsavex.healthbutler.R;

/**
 * Reports the upload result from broadcasts. Both handled actions cancel progressDialog, so it
 * must exist before either broadcast arrives.
 */
class LinkPromptReceiver extends BroadcastReceiver {
	final LinkPromptStarActivity activity;
	
	LinkPromptReceiver(LinkPromptStarActivity linkPromptStarActivity) {
		activity = linkPromptStarActivity;
	}

	/**
	 * 广播 接收 STEP_LOCAL_SUCCESSFULLY 上传成功
	 * 		接收 STEP_LOCAL_FAILURE		 上传失败
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

        // Any other action is ignored and leaves the dialog showing.
        String action = intent.getAction(); 

        //数据上传
        if ("com.bluetooth.STEP_LOCAL_SUCCESSFULLY".equals(action)) {
        	activity.showPromptRes(R.string.lb_upload_successed);
        	activity.progressDialog.cancel();
        }
        //数据上传失败
        if ("com.bluetooth.STEP_LOCAL_FAILURE".equals(action)){
        	activity.showPromptRes(R.string.login_Internetwrong);
        	activity.progressDialog.cancel();
        }
	}

}
