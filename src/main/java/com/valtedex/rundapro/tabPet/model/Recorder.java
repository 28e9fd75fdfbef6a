/*
 * Holds one clip's data in public fields that the constructor sets; being Serializable is what
 * lets a whole list of clips be saved and read back.
 */
package com.valtedex.rundapro.tabPet.model;

import java.io.Serializable;

/**
 * One recorded talkback clip: its length in seconds, its file and when it was made. A device's
 * clips are kept as a list under its equipId (SPUtils.saveList).
 */
public class Recorder implements Serializable {
    public float time;
    public String filePathString;
    public String creatTime;

    public Recorder(float time, String filePathString, String creatTime) {
        this.time = time;
        this.filePathString = filePathString;
        this.creatTime = creatTime;
    }
}
