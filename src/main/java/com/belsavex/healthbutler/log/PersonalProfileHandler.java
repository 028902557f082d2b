/*
 * Maps a profile-save return code posted to PersonalActivity1 onto a prompt naming the invalid
 * field, and keeps the code in the activity's unusedInt field. Afterwards it always makes the next
 * button clickable again and closes the progress dialog.
 */
package com.belsavex.healthbutler.log;

import android.os.Handler;
import android.os.Message;

import com.belsavex.healthbutler.R;

class PersonalProfileHandler extends Handler {

    final PersonalActivity1 activity;


    PersonalProfileHandler(PersonalActivity1 personalActivity1) {
        super();
        activity = personalActivity1;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.unusedInt = msg.getData().getInt("returnCode");
        // Codes 1004 to 1010 and 1112 each have their own prompt. Any other code shows nothing but
        // still reaches the two lines after the switch.
        switch (activity.unusedInt) {
            case 1004:
                activity.showPromptRes(R.string.lb_profile_accesstokenkey_invalid);
                break;
            case 1005:
                activity.showPromptRes(R.string.lb_profile_gender_invalid);
                break;
            case 1006:
                activity.showPromptRes(R.string.lb_profile_birthday_invalid);
                break;
            case 1007:
                activity.showPromptRes(R.string.lb_profile_height_invalid);
                break;
            case 1008:
                activity.showPromptRes(R.string.lb_profile_height_unit_invalid);
                break;
            case 1009:
                activity.showPromptRes(R.string.lb_profile_weight_invaild);
                break;
            case 1010:
                activity.showPromptRes(R.string.lb_profile_weight_unit_invaild);
                break;
            case 1112:
                activity.showPromptRes(R.string.lb_profile_nickname_empty);
                break;
        }
        // Runs for every message, so another attempt can be made whatever the result.
        activity.nextButton.setClickable(true);
        activity.progressDialog.cancel();
    }
}
