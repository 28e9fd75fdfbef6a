/*
 * Records microphone audio to AMR files in one directory through a single process-wide instance.
 * startRecord creates a fresh MediaRecorder and a randomly named file, then notifies the listener
 * once recording is under way. stopRecord finalizes and releases the recorder, and cancel also
 * deletes the file. currentFilePath keeps the last file until cancel clears it, so the button can
 * read it after stopRecord to report the clip.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioRecorder {
    private static AudioRecorder instance;

    private MediaRecorder mediaRecorder;
    private String saveDir;
    private String currentFilePath;
    private boolean recording;

    public OnRecordStartListener listener;


    public interface OnRecordStartListener {
        void onRecordStart();
    }

    public void setRecordStartListener(OnRecordStartListener listener) {
        this.listener = listener;
    }

    private AudioRecorder(String saveDir) {
        this.saveDir = saveDir;
    }

    /**
     * Double-checked lazy creation: saveDir is used only by the call that creates the instance,
     * and later calls ignore their argument.
     */
    public static AudioRecorder getInstance(String saveDir) {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder(saveDir);
                }
            }
        }
        return instance;
    }


    public void startRecord() {
        try {
            // Cleared first so that getVolume returns 1 if this start fails partway.
            recording = false;
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = generateFileName();
            File file = new File(dir, fileName);
            // The path is stored before prepare, so a failed start still leaves currentFilePath
            // pointing at this file.
            currentFilePath = file.getAbsolutePath();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
            if (listener != null) {
                // The listener is told only on success; if prepare or start throws, the exception
                // is printed and the button never gets its start message.
                listener.onRecordStart();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String generateFileName() {
        return UUID.randomUUID().toString() + ".amr";
    }

    public int getVolume(int level) {
        if (recording) {
            try {
                // Scales the peak amplitude since the last call, 0 to 32767, into 1..level. For
                // example, amplitude 16384 with level 7 gives 16384*7/32768+1 = 3+1 = 4, and 32767
                // gives 7.
                return mediaRecorder.getMaxAmplitude() * level / 32768 + 1;
            } catch (Exception e) {
            }
        }
        return 1;
    }

    public void stopRecord() {
        if (mediaRecorder != null) {

            try {
                // stop throws if no valid audio was captured; the finally block still releases the
                // recorder, and the early return just ends the method.
                mediaRecorder.stop();
            } catch (Exception e) {
                return;
            } finally {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    public void cancel() {
        // The file is deleted only after the recorder has been stopped and released.
        stopRecord();
        if (currentFilePath != null) {
            File file = new File(currentFilePath);
            file.delete();
            currentFilePath = null;
        }

    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }


}
