/*
 * onCreateView inflates the page and sends all eleven rows' clicks to this fragment, and onClick
 * starts the activity that matches the tapped row. No data is loaded and no state is kept here.
 */
package com.valtedex.rundapro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.activity.AlertListActivity;
import com.valtedex.rundapro.activity.DevelopingFunctionActivity;
import com.valtedex.rundapro.activity.DrupActivity;
import com.valtedex.rundapro.activity.ImageOneActivity;
import com.valtedex.rundapro.activity.ImageThreeActivity;
import com.valtedex.rundapro.activity.ImageTwoActivity;
import com.valtedex.rundapro.activity.MotionPlayActivity;
import com.valtedex.rundapro.activity.PathRseverActivity;
import com.valtedex.rundapro.activity.PetTalkActivity;
import com.valtedex.rundapro.activity.SafeAreaListActivity;
import com.valtedex.rundapro.activity.SettingActivity;

/**
 * The old settings tab's "pet settings" page: the way into the pets' cards and the pet functions'
 * screens (warnings, safe zones, track playback, step chart, voice intercom, medicine reminder, pet talk),
 * and the settings menu.
 */
public class SettingPetFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.setting_pet, container, false);
        // Rows in this array and the three calls below all share the same listener; a new row
        // needs both an id here and a case in onClick.
        for (int row : new int[] {R.id.setting_pet_one, R.id.setting_pet_two, R.id.setting_pet_three, R.id.setting_pet_safe,
                R.id.setting_pet_motion, R.id.setting_pet_voice, R.id.setting_pet_drup, R.id.setting_pet_talk}) {
            view.findViewById(row).setOnClickListener(this);
        }
        view.findViewById(R.id.setting_pet_alert).setOnClickListener(this);
        view.findViewById(R.id.setting_pet_track).setOnClickListener(this);
        view.findViewById(R.id.setting_pet_setting).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Switching on R.id values works because they are constant in an app module; in a library
        // module they are not final and the switch would not compile.
        switch (v.getId()) {
            case R.id.setting_pet_one:
                // Each case starts its activity from getActivity(), which is not null while the
                // view exists and so can take clicks.
                startActivity(new Intent(getActivity(), ImageOneActivity.class));
                break;
            case R.id.setting_pet_two:
                startActivity(new Intent(getActivity(), ImageTwoActivity.class));
                break;
            case R.id.setting_pet_three:
                startActivity(new Intent(getActivity(), ImageThreeActivity.class));
                break;
            case R.id.setting_pet_safe:
                startActivity(new Intent(getActivity(), SafeAreaListActivity.class));
                break;
            case R.id.setting_pet_alert:
                startActivity(new Intent(getActivity(), AlertListActivity.class));
                break;
            case R.id.setting_pet_track:
                startActivity(new Intent(getActivity(), PathRseverActivity.class));
                break;
            case R.id.setting_pet_motion:
                startActivity(new Intent(getActivity(), MotionPlayActivity.class));
                break;
            case R.id.setting_pet_voice:
                // The voice intercom row opens DevelopingFunctionActivity, not a dedicated
                // intercom screen.
                startActivity(new Intent(getActivity(), DevelopingFunctionActivity.class));
                break;
            case R.id.setting_pet_drup:
                startActivity(new Intent(getActivity(), DrupActivity.class));
                break;
            case R.id.setting_pet_talk:
                startActivity(new Intent(getActivity(), PetTalkActivity.class));
                break;
            // An id that matches no case does nothing, so a row bound in onCreateView without a
            // case is silently ignored.
            case R.id.setting_pet_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }
}
