/*
 * Extends Robolectric's recorder shadow. After the normal stop, it writes a short MP4 header box
 * to the output path the app set, so code that reads the recording finds a real file.
 */
package com.valtedex.rundapro.host;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The host's part: the phone's recorder. Robolectric's ShadowMediaRecorder, except that stopping a
 * recording leaves its file where the app asked for it, as the device does (an MP4 file's header
 * box; Robolectric's records nothing).
 */
@Implements(MediaRecorder.class)
public class ShadowMediaRecorderDevice extends ShadowMediaRecorder {

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        // When no output path was set, nothing is written.
        if (getOutputPath() != null) {
            // Replaces whatever the file held before.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[] {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
            } catch (IOException e) {
                // Wrapped because stop cannot declare a checked exception.
                throw new UncheckedIOException(e);
            }
        }
    }
}
