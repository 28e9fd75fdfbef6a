/*
 * Callbacks for the pet main screen. They report an error message, the pet's position data and a
 * dialog dismissal, plus a Testbean result tagged with an int and whether a save finished with a
 * message.
 */
package com.valtedex.rundapro.tabPet.view;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;

/**
 * 宠物主界面
 */
public interface PetInfoView extends PageView{
    public void showError(String message);

    public void showPosition(PetInfoPostionBean petInfoPostionBean);

    public void dismissDialog();

    public void onTestResultAt(Testbean testbean, int value);

    public void onSaveFinished(boolean flag, String st);

}
