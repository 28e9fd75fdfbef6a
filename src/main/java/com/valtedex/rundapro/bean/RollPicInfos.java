package com.valtedex.rundapro.bean;

import java.io.Serializable;

/**
 * One pet report of the report list (general_getPetInfoReportList: petReportList).
 */
public class RollPicInfos implements Serializable {
    /**
     * Every field stays null until the parsed reply fills it; htmlPathUrl has no getter and is
     * read directly from the field.
     */
    public String title;
    public String content;
    public String createdOn;
    public String smallPicPath;
    public String htmlPathUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getSmallPicPath() {
        return smallPicPath;
    }
}
