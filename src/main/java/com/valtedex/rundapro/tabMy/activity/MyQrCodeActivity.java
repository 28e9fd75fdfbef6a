/*
 * Shows the user's QR code card: a name, a sex icon, and a QR code with the user's avatar drawn in
 * its centre. initLayout starts the presenter, which calls back with the name, an avatar URL and
 * user id, or one of the error setters. setQrCodeImage loads the avatar through Fresco into
 * test_image. Once a bitmap arrives, createCode encodes expand_Code followed by the user id as the
 * QR content, and the result is posted to imgCode. If the avatar fails to load, no QR code is
 * drawn.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.UserInfo;
import com.valtedex.rundapro.tabMy.IView.MyQrcodeView;
import com.valtedex.rundapro.tabMy.presenter.MyQrcodePresenterImplMe;
import com.valtedex.rundapro.utils.ImageLoadFresco;

import java.util.Hashtable;

/**
 * 我的二维码页面
 */
public class MyQrCodeActivity extends MeBaseActivity implements MyQrcodeView {

    @Bind(R.id.imgCode)
    ImageView imgCode;
    @Bind(R.id.qr_test_image)
    SimpleDraweeView test_image;
    @Bind(R.id.qrcode_iamge)
    ImageView qrcode_image;     //性别图片
    @Bind(R.id.qrcode_name)
    TextView qrcode_name;       //二维码显示名字
    String expand_Code = "1111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111";

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_qr_code);
        ButterKnife.bind(this);
        setTitle("我的二维码");
        new MyQrcodePresenterImplMe(this).getData();
    }


    @Override
    protected void initView() {
        qrcode_name.setText(UserInfo.userName);
        // Any sex value other than 男 shows the woman icon.
        if (UserInfo.sex.equals("男")) {
            qrcode_image.setBackgroundResource(R.drawable.man);
        } else {
            qrcode_image.setBackgroundResource(R.drawable.woman);
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    public void showNetWorkConnectError() {
    }

    @Override
    public void showFailed(int flag, String message) {
    }

    @Override
    public void showSuccess() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void setQrCodeName(String suerName) {
        qrcode_name.setText(suerName);
    }

    @Override
    public void setQrCodeNameError() {
        qrcode_name.setText("");
    }

    @Override
    public void setQrCodeImageSexError() {
        qrcode_image.setBackgroundResource(R.drawable.sp_logo);
    }

    @Override
    public void setQrCodeImageSex(String sex) {

    }

    @Override
    public void setQrCodeImage(final String url, final String userId) {
        new ImageLoadFresco.LoadImageFrescoBuilder(this, test_image,
                url).setBitmapDataSubscriber(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                //此处的bitmap就是获取到的网络图片了
                if (bitmap != null) {
                    try {
                        // The QR content is the fixed expand_Code prefix followed by userId, so
                        // the same user always gets the same content.
                        String password = expand_Code + userId;
                        final Bitmap mBitmap = createCode(password, bitmap,
                                BarcodeFormat.QR_CODE);
                        // This runs on Fresco's decode thread; only the UI thread may touch views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgCode.setImageBitmap(mBitmap);
                            }
                        });

                    } catch (WriterException e2) {
                        e2.printStackTrace();
                    }

                }
            }

            @Override
            protected void onFailureImpl(
                    DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        }).build();
    }

    @Override
    public void setQrCodeImageError() {
        imgCode.setBackgroundResource(R.drawable.sp_logo);
    }

    /**
     * 二维码中间头像区域的半宽
     */
    private final static int IMAGE_HALFWIDTH = 60;

    /**
     * 根据内容生成指定格式的二维码
     *
     * @param password 要生成二维码的字符串
     * @param img      放在二维码中间的头像图片
     * @param format   二维码格式
     * @return 生成的二维码图片
     * @throws WriterException 编码失败时抛出
     */
    public Bitmap createCode(String password, Bitmap img, BarcodeFormat format)
            throws WriterException {
        Bitmap bitmap = null;
        // 头像缩放后的边长
        int picWidth = 120;
        Matrix matrix = new Matrix();
        // Each axis is scaled to 120 pixels on its own. For example, a 240 by 180 avatar gets
        // factors 0.5 and about 0.667 and becomes 120 by 120, so the aspect ratio is not kept.
        float scaleWidth = ((float) picWidth) / img.getWidth();
        float scaleHeight = ((float) picWidth) / img.getHeight();
        // 缩放用户头像图片
        matrix.setScale(scaleWidth, scaleHeight);
        img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(),
                matrix, false);
        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable hst = new Hashtable();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The UTF-8 hint sets the character set used to encode the content; the 900 by 900 request
        // makes the QR matrix at least 900 pixels on each side.
        BitMatrix matrix1 = writer.encode(password, format, 900,
                900, hst);
        BitMatrix m2 = matrix1;
        int width = m2.getWidth();
        int height = m2.getHeight();
        // With a 900 pixel matrix the centre is 450, so the bounds are 390 and 510 on each axis.
        int width_scope1 = width / 2 - IMAGE_HALFWIDTH;
        int width_scope2 = width / 2 + IMAGE_HALFWIDTH;
        int height_scopr1 = height / 2 - IMAGE_HALFWIDTH;
        int height_scopr2 = height / 2 + IMAGE_HALFWIDTH;
        // 构造一个数组
        int[] pixels = new int[width * height];
        // 给数组赋值，即：画图。
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The strict comparisons keep x and y from 391 to 509, a 119 pixel square that
                // fits inside the 120 pixel avatar.
                if (x > width_scope1 && x < width_scope2 && y > height_scopr1
                        && y < height_scopr2) {
                    // 在这个区域内，设置成logo的颜色。
                    int x1 = x - width_scope1; // 以头像的坐标原点[0,0]开始
                    int y1 = y - height_scopr1; // 同上。
                    // With these offsets, x 391 reads avatar column 1 and x 509 reads column 119,
                    // both inside the 120 pixel avatar.
                    pixels[y * width + x] = img.getPixel(x1, y1);

                } else if (m2.get(x, y)) {
                    // 在这个区域外,黑色。
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        // Modules that are off stay 0 in the array, which ARGB_8888 treats as fully transparent
        // rather than white.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // setPixels reads the array row by row with a stride of width, which matches the y * width
        // + x indexing used above.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);// 设置bitmap的属性即RGB的值。
        return bitmap;
    }
}
