package com.valtedex.rundapro.utils;

import java.io.File;

/** File helpers: the voice intercom deletes the clips it no longer lists. */
public class FileUtils {
    public static void delDirFile(String dir, String fileName) {
        new File(dir, fileName).delete();
    }
}
