/*
 * Receives each finished recording from the button and appends it as a Recorder to the activity's
 * list. It then refreshes the list, scrolls to the new entry and hands the file and equipment id
 * to the activity's upload, which posts them on a background thread.
 */
package com.valtedex.rundapro.tabPet.voice;

import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.tabPet.model.Recorder;
import com.valtedex.rundapro.utils.Logger;

import java.io.File;

class AudioFinishListener implements AudioRecordButton.OnAudioFinishListener {
    final VoiceActivity activity;

    AudioFinishListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(float seconds, String filePath, String creatTime) {
        Logger.i("VoiceActivity","====================");
        // The list is updated before the upload starts, so the new row appears even if the upload
        // later fails. setSelection uses size minus one, which is the index of the row just added.
        Recorder recorder = new Recorder(seconds, filePath, creatTime);
        activity.recorders.add(recorder);
        activity.adapter.notifyDataSetChanged();
        activity.listView.setSelection(activity.recorders.size() - 1);
        File file = new File(filePath);
        activity.params.put("equipId", activity.equipId);
        // The file goes in under the empty-string key of the activity's shared map, so each call
        // replaces the previous entry rather than adding one.
        activity.files.put("", file);
        String RADIO_URL = ApiClient.getBaseUrl() + "uploadRadioFileServlet";
        activity.upload(RADIO_URL, activity.params, activity.files, filePath, seconds);

    }
}
