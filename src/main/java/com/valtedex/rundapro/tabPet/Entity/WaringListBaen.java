/*
 * Carries a list of warnings. Each entry keeps, as strings, its warning and pet ids, equipment id,
 * warning text, creation time, read state and a picture URL.
 */
package com.valtedex.rundapro.tabPet.Entity;

import com.valtedex.rundapro.base.BaseBean;

import java.util.ArrayList;

/**
 * 宠物警告信息
 */
public class WaringListBaen extends BaseBean{


    public ArrayList<WarningList> warningList ;
    public class WarningList extends BaseBean{


        public String headUrl;
        public String equipId;
        public String petId;
        public String warinningInfo;
        public String warningId;
        public String createOn;
        public String isRead;
    }



}
