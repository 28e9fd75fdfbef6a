package com.valtedex.rundapro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.activity.AlertListActivity;
import com.valtedex.rundapro.activity.PathRseverActivity;
import com.valtedex.rundapro.activity.SettingActivity;

/**
 * The old settings tab's "pet settings" page: the way into the pet functions' screens (warnings,
 * track playback) and the settings menu.
 */
public class SettingPetFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_pet, container, false);
        view.findViewById(R.id.setting_pet_alert).setOnClickListener(this);
        view.findViewById(R.id.setting_pet_track).setOnClickListener(this);
        view.findViewById(R.id.setting_pet_setting).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_pet_alert:
                startActivity(new Intent(getActivity(), AlertListActivity.class));
                break;
            case R.id.setting_pet_track:
                startActivity(new Intent(getActivity(), PathRseverActivity.class));
                break;
            case R.id.setting_pet_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }
}
