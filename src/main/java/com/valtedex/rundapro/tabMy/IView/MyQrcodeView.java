/*
 * QR card callbacks: each part (image with options, name, sex) has a setter and a matching error
 * callback.
 */
package com.valtedex.rundapro.tabMy.IView;

/**
 * 二维码名片
 */
public interface MyQrcodeView extends MineBaeVeiw {
    public void setQrCodeImage(String url, String options);
    public void setQrCodeName(String name);
    public void setQrCodeImageSex(String sex);

    public void setQrCodeImageError();
    public void setQrCodeNameError();
    public void setQrCodeImageSexError();
}
