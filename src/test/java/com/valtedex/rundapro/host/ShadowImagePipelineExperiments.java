/*
 * Reports native image code as disabled in every case, so Fresco takes its Java-heap buffer and
 * Java transcoder paths instead of loading libraries that are missing under Robolectric.
 */
package com.valtedex.rundapro.host;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for the device's native image code: its libraries aren't there under
 * Robolectric, so Fresco runs with native code disabled, as it can (Java-heap buffers, the Java
 * transcoder).
 */
@Implements(ImagePipelineExperiments.class)
public class ShadowImagePipelineExperiments {

    @Implementation
    public boolean isNativeCodeDisabled() {
        return true;
    }
}
