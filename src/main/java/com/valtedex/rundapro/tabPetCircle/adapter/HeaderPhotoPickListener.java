/*
 * Carries out the three choices of the header background dialog: pick an image, take a photo, or
 * restore the bundled default. The first two start activities for result from the adapter's
 * activity with request codes 163 and 161, so the image comes back through that activity's
 * onActivityResult. The default is loaded straight into the header's background view.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.GlideUtil.GlideUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.widget.DialogHelper;

import java.io.File;

class HeaderPhotoPickListener implements DialogHelper.BackgroundDialogListener {
    final SingleHeaderClickListener parent;

    HeaderPhotoPickListener(SingleHeaderClickListener parent) {
        this.parent= parent;
    }

    @Override
    public void onFromPhoto() {
        Intent intent=new Intent();
        //设置类型为图片
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        parent.adapter.activity.startActivityForResult(intent,163);
    }

    @Override
    public void onTakePhoto() {
        Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file is set only when an SD card is present. Otherwise the camera gets no
        // EXTRA_OUTPUT and does not write to my_head_image.jpg.
        if (CommonUtils.hasSdcard()){
            intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                    "my_head_image.jpg")));
        }
        parent.adapter.activity.startActivityForResult(intent, 161);
    }

    @Override
    public void onDefault() {
        Logger.i(SingleAdapter.TAG,"=======选择默认====");
        GlideUtils.getInstance().loadResourceImage(parent.adapter.context,
                parent.holder.backgroundImage, R.drawable.single_bg_);
    }
}
