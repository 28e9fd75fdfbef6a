/*
 * Holds video recording settings and results: a maximum recording duration plus output paths for
 * the video and its thumbnail, each behind a plain getter and setter; toString prints all three.
 */
package com.valtedex.rundapro.tabPetCircle.bean;

import com.valtedex.rundapro.base.BaseBean;

public class MovieBean extends BaseBean {

    private int mMaxDuration; // 视频最长录制时长
    /**
     * Setters store values unchecked, so a null or empty path passes through, and an unset
     * duration reads as 0.
     */
    private String mOutputVideoPath;
    private String mOutputVideoThumbPath;

    public int getMaxDuration() {
        return mMaxDuration;
    }

    public void setMaxDuration(int mMaxDuration) {
        this.mMaxDuration = mMaxDuration;
    }

    public String getOutputVideoPath() {
        return mOutputVideoPath;
    }

    public void setOutputVideoPath(String mOutputVideoPath) {
        this.mOutputVideoPath = mOutputVideoPath;
    }

    public String getOutputVideoThumbPath() {
        return mOutputVideoThumbPath;
    }

    public void setOutputVideoThumbPath(String mOutputVideoThumbPath) {
        this.mOutputVideoThumbPath = mOutputVideoThumbPath;
    }

    @Override
    public String toString() {
        return "MovieBean{" +
                "mMaxDuration=" + mMaxDuration +
                ", mOutputVideoPath='" + mOutputVideoPath + '\'' +
                ", mOutputVideoThumbPath='" + mOutputVideoThumbPath + '\'' +
                '}';
    }
}
