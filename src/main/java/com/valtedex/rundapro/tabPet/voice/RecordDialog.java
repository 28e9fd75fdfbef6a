/*
 * Shows the recording overlay and switches its icon, volume image and hint text between the
 * recording, cancel, too-short and timeout states. show builds a new dialog each time and dismiss
 * discards it. Every other method does nothing unless the dialog is showing, so calls made before
 * show or after dismiss have no effect.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtedex.rundapro.R;

public class RecordDialog {
    private Dialog dialog;
    private ImageView iconImage;
    private ImageView voiceImage;
    private TextView hintText;
    private Context context;
    private CountDownTimer countDownTimer;

    private int volumeLevel;

    public RecordDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // A new Dialog and content view are built on each show, and the three view references are
        // looked up again from it.
        dialog = new Dialog(context, R.style.Theme_audioDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_manager, null);
        dialog.setContentView(view);

        iconImage = (ImageView) dialog.findViewById(R.id.dialog_icon);
        voiceImage = (ImageView) dialog.findViewById(R.id.dialog_voice);
        hintText = (TextView) dialog.findViewById(R.id.recorder_dialogtext);
        dialog.show();

    }

    public void showRecording() {
        if (dialog != null && dialog.isShowing()) {
            iconImage.setVisibility(View.VISIBLE);
            voiceImage.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            iconImage.setImageResource(R.drawable.recorder);
            hintText.setText(R.string.shouzhishanghua);
        }
    }

    public void showCancel() {
        if (dialog != null && dialog.isShowing()) {
            iconImage.setVisibility(View.VISIBLE);
            // The cancel, too-short and timeout states hide the volume image, so volume updates
            // are no longer visible.
            voiceImage.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            iconImage.setImageResource(R.drawable.cancel);
            hintText.setText(R.string.want_to_cancle);
        }
    }

    public void showTooShort() {
        if (dialog != null && dialog.isShowing()) {
            iconImage.setVisibility(View.VISIBLE);
            voiceImage.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            iconImage.setImageResource(R.drawable.voice_to_short);
            hintText.setText(R.string.tooshort);
        }


    }

    public void showTimeout() {
        if (dialog != null && dialog.isShowing()) {
            iconImage.setVisibility(View.VISIBLE);
            voiceImage.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            // Uses the same icon as the too-short state, with its own hint text.
            iconImage.setImageResource(R.drawable.voice_to_short);
            hintText.setText("录制时间超时");
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Nulling the field makes later state and volume updates no-ops until the next show.
            dialog = null;

        }
    }

    public void updateVolume(int level) {
        if (dialog != null && dialog.isShowing()) {
            // Resolves the drawable by name, so level 3 loads the drawable named v3. The level
            // comes from AudioRecorder.getVolume(7), so drawables v1 to v7 are looked up, and an
            // unknown name yields id 0.
            int resId = context.getResources().getIdentifier("v" + level, "drawable", context.getPackageName());
            voiceImage.setImageResource(resId);
        }

    }

}
