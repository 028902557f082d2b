/*
 * Handles the three-item avatar dialog: item 0 opens the camera, item 1 opens the activity's
 * gallery picker, and item 2 only closes the dialog.
 */
package com.belsavex.healthbutler.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belsavex.healthbutler.common.DensityUtil;

class AvatarPickerDialogListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;

	AvatarPickerDialogListener(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// The "output" extra makes the camera write the full picture to photoFile; request
			// code 1 is returned to the activity's onActivityResult.
			intent.putExtra("output", Uri.fromFile(activity.photoFile));
			activity.startActivityForResult(intent, 1);
			break;
		case 1:
			// The last SD-card pick is cleared, so coming back without a tap changes nothing.
			DensityUtil.selectedBitmap = null;
			activity.pickImageFromGallery();
			break;
		case 2:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
