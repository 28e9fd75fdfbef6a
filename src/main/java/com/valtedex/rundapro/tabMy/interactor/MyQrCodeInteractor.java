/*
 * Declares the data fetch for a user's QR card and a listener for the head image URL with user id,
 * the name, the sex, and an error signal for each.
 */
package com.valtedex.rundapro.tabMy.interactor;

public interface MyQrCodeInteractor {
    void getQrcodeData(onQrCodeListener loadDataListener);

    interface onQrCodeListener extends BaseInteractorListener {

        void setQrCodeImage(String headUrl,String userId);

        void setQrCodeName(String userName);

        void setQrCodeImageSex(String sex);

        void setQrCodeImageError();

        void setQrCodeNameError();

        void setQrCodeImageSexError();
    }
}
