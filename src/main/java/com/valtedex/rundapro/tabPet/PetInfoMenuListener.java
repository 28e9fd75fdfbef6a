/*
 * Sends taps on the pet screen's bottom menu to six feature screens, keyed by the tapped view's
 * id. Each branch builds an intent from PetInfoActivity and copies some of that activity's
 * equipId, headPic and petName fields into it as extras. The fields are read at click time, so
 * each screen gets whatever values the activity holds at that moment.
 */
package com.valtedex.rundapro.tabPet;

import android.content.Intent;
import android.view.View;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.activity.AlarmListActivity;
import com.valtedex.rundapro.tabPet.activity.AlertActivity;
import com.valtedex.rundapro.tabPet.activity.FenceListActivity;
import com.valtedex.rundapro.tabPet.activity.MotionPlayActivity;
import com.valtedex.rundapro.tabPet.activity.TrackActivity;
import com.valtedex.rundapro.tabPet.voice.VoiceActivity;

/**
 * 宠物界面底部菜单监听器
 */

class PetInfoMenuListener implements View.OnClickListener
{

    final PetInfoActivity activity;
    PetInfoMenuListener(PetInfoActivity petInfoActivity)
    {
        activity = petInfoActivity;
    }

    @Override
    public void onClick(View view)
    {
        // An id not listed here matches no case, so the tap does nothing.
        switch(view.getId())
        {
            case R.id.basefunction_btn_track:
                Intent intent = new Intent(activity, TrackActivity.class);
                // The track, health, fence and alarm screens take the device id under the key
                // "equid".
                intent.putExtra("equid", activity.equipId);
                activity.startActivity(intent);
                break;
            case R.id.basefunction_btn_health:
                Intent intent1 = new Intent(activity, MotionPlayActivity.class);
                intent1.putExtra("equid", activity.equipId);
                intent1.putExtra("headPic", activity.headPic);
                activity.startActivity(intent1);
                break;
            case R.id.basefunction_btn_remind:
                // The reminder screen gets only the picture and name, with no device id.
                Intent intent2 = new Intent(activity, AlertActivity.class);
                intent2.putExtra("headPic", activity.headPic);
                intent2.putExtra("petName", activity.petName);
                activity.startActivity(intent2);
                break;
            case R.id.basefunction_btn_talkback:
                Intent intent4 = new Intent(activity, VoiceActivity.class);
                // The voice screen reads the device id under "equipId", not "equid", so the two
                // keys must stay matched with the receiving screen.
                intent4.putExtra("equipId", activity.equipId);
                intent4.putExtra("petName", activity.petName);
                intent4.putExtra("headPic", activity.headPic);
                activity.startActivity(intent4);
                break;
            case R.id.basefunction_btn_fence:
                Intent intent3 = new Intent(activity, FenceListActivity.class);
                intent3.putExtra("equid", activity.equipId);
                activity.startActivity(intent3);
                break;
            case R.id.basefunction_btn_alarm:
                Intent intent5 = new Intent(activity, AlarmListActivity.class);
                intent5.putExtra("equid", activity.equipId);
                activity.startActivity(intent5);
                break;
        }
    }
}
