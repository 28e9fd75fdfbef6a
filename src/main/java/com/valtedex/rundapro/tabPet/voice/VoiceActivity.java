/*
 * Screen for sending voice clips for one piece of equipment. It shows the pet's name and picture,
 * loads the saved recordings for equipId into a list, and wires the record button, row taps,
 * long-press menu and back button to the listener classes in this package. Those classes reach
 * back into the package-visible fields here, which form the screen's shared state. Finished
 * recordings are uploaded on an UploadThread whose result returns through VoiceHandler, and
 * playback through the static AudioPlayer follows the activity lifecycle.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.tabPet.popup.RecordPopup;
import com.valtedex.rundapro.tabPet.presenter.PetSettingPresenter;
import com.valtedex.rundapro.tabPet.model.Recorder;
import com.valtedex.rundapro.utils.ImageLoadFresco;
import com.valtedex.rundapro.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceActivity extends BaseMVPActivity  {


    private TextView voiceNumText;
    private SimpleDraweeView headImage;
    private String petName;
    private String headPic;
    /**
     * Read from the intent; it keys both the saved list in SPUtils and the upload's equipId
     * parameter.
     */
    String equipId;

    private AudioRecordButton recordButton;
    RecorderAdapter adapter;
    ListView listView;

    View lastPlayingView;

    /**
     * Replaced in initViews by the saved list, before the adapter is created, so the adapter and
     * the listeners share one instance.
     */
    List<Recorder> recorders = new ArrayList<Recorder>();
    RecordPopup menuPopup;

    /**
     * Row index of the last long press, used by DeleteClickListener.
     */
    int selectedPosition;

    /**
     * Reused across uploads; each finished recording overwrites the same keys.
     */
    Map<String, String> params = new HashMap<>();
    Map<String, File> files = new HashMap<>();

    /**
     * Created with the constructing thread's looper, so UploadThread's messages are handled on
     * that thread.
     */
    Handler handler = new VoiceHandler(this);

    View.OnClickListener clickListener = new DeleteClickListener(this);

    @Override
    protected UiLifecycle createPresenter() {
        return createVoicePresenter();
    }

    @Override
    protected void onCreateExecute(Bundle state) {
        setContentView(R.layout.activity_voice);
        petName = getIntent().getStringExtra("petName");
        headPic = getIntent().getStringExtra("headPic");
        equipId = getIntent().getStringExtra("equipId");

        // initViews must run first, because initUi writes into the views it looks up.
        initViews();
        initUi();
    }

    private void initUi() {
        voiceNumText.setText(petName);
        new ImageLoadFresco.LoadImageFrescoBuilder(this, headImage, headPic).setIsCircle(true).build();

        // From API 23 the microphone permission has to be requested at runtime, under request code
        // 100.
        if (Build.VERSION.SDK_INT >= 23) {
            int havePermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (havePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    private void initViews() {
        voiceNumText = (TextView) findViewById(R.id.tv_voice_num);
        headImage = (SimpleDraweeView) findViewById(R.id.pet_voice_image);

        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.iv_back);
        backBtn.setOnClickListener(new BackClickListener(this));

        listView = (ListView) findViewById(R.id.listview);

        recordButton = (AudioRecordButton) findViewById(R.id.recordButton);
        recordButton.setAudioFinishRecorderListener(new AudioFinishListener(this));


        // Unchecked cast of the stored list; a missing list is replaced by an empty one so the
        // adapter never receives null.
        recorders = (List<Recorder>) SPUtils.readList(PetApplication.getContext(), equipId);
        if (recorders == null) {
            recorders = new ArrayList<>();
        }

        adapter = new RecorderAdapter(this, recorders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));

        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }


    protected PetSettingPresenter createVoicePresenter() {
        return new PetSettingPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the screen: it pauses on leaving, resumes on return, and is released on
        // destroy so the next visit creates a new player.
        AudioPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayer.release();
    }


    /**
     * Starts a new thread on each call and returns at once; the maps are passed as the same
     * objects, not copies.
     */
    final void upload(final String RADIO_URL, Map<String, String> params, Map<String, File> files, String filePath, float time) {
        new UploadThread(this, RADIO_URL, params, files).start();
    }

}
