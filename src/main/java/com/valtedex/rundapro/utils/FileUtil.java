/*
 * Builds a .jpg path in the folder named by StorageCatalogue.picPath, creating the folder first so
 * the camera has somewhere to write.
 */
package com.valtedex.rundapro.utils;

import com.valtedex.rundapro.url.StorageCatalogue;

import java.io.File;

/**
 * Files the camera writes its photos to, in the app's picture folder.
 */
public class FileUtil {
    /** A file "<name>.jpg" in the picture folder (made if missing). */
    public static File createFile(String name) {
        File dir = new File(StorageCatalogue.picPath);
        // mkdirs returns false when the folder already exists; its result is ignored.
        dir.mkdirs();
        return new File(dir, name + ".jpg");
    }
}
