/*
 * Drives the QR code screen. getData() shows progress and asks a MyQrCodeInteractorImpl for data,
 * with this presenter as listener. The interactor answers through separate callbacks for the name,
 * the sex and the image, each with its own error variant. Every such callback hides progress and
 * forwards to the MyQrcodeView if onDestory() has not yet cleared it.
 */
package com.valtedex.rundapro.tabMy.presenter;

import com.valtedex.rundapro.tabMy.IView.MyQrcodeView;
import com.valtedex.rundapro.tabMy.interactor.MyQrCodeInteractor;
import com.valtedex.rundapro.tabMy.interactor.MyQrCodeInteractorImpl;

public class MyQrcodePresenterImplMe implements MyQrCodeInteractor.onQrCodeListener, MyQrcodePresenterMe {
    private MyQrcodeView myQrcodeView;
    private MyQrCodeInteractorImpl myQrCodeInteractor;
    public MyQrcodePresenterImplMe(MyQrcodeView myQrcodeView1){
        myQrcodeView = myQrcodeView1;
        myQrCodeInteractor = new MyQrCodeInteractorImpl();
    }

    /**
     * The generic success and failure callbacks are empty, so results reach the view only through
     * the specific callbacks below.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailed(int code, String message) {
    }

    @Override
    public void onFailed() {
    }


    @Override
    public void getData() {
        if(myQrcodeView!=null){
            myQrcodeView.showProgress();
        }
        // The request is sent even without a view; only the progress call is skipped.
        myQrCodeInteractor.getQrcodeData(this);
    }

    @Override
    public void setQrCodeName(String name) {
        if(myQrcodeView!=null){
            myQrcodeView.hideProgress();
            myQrcodeView.setQrCodeName(name);
        }
    }

    @Override
    public void setQrCodeNameError() {
        if(myQrcodeView!=null){
            myQrcodeView.hideProgress();
            myQrcodeView.setQrCodeNameError();
        }
    }

    @Override
    public void setQrCodeImageSexError() {
        if(myQrcodeView!=null){
            myQrcodeView.hideProgress();
            myQrcodeView.setQrCodeImageSexError();
        }
    }

    @Override
    public void setQrCodeImageSex(String sex) {
        if(myQrcodeView!=null){
            myQrcodeView.hideProgress();
            myQrcodeView.setQrCodeImageSex(sex);
        }
    }



    @Override
    public void setQrCodeImage(String image, String userId) {
        if(myQrcodeView!=null){
            myQrcodeView.hideProgress();
            myQrcodeView.setQrCodeImage(image,userId);
        }
    }

    @Override
    public void setQrCodeImageError() {
        if(myQrcodeView!=null){
            myQrcodeView.hideProgress();
            myQrcodeView.setQrCodeImageError();
        }
    }

    @Override
    public void onDestory() {
        myQrcodeView =null;
    }


}
