/*
 * Builds and sends pet-circle topic posts of three kinds (images, text and video) and keeps the
 * gallery view's picked images current. publish reads the stored userId and routes by type to a
 * builder. Each builder wraps its form fields with textBody, attaches files as multipart bodies
 * and calls PetCircleApi with a callback that reports back to the view. Every view call is guarded
 * by isViewAttached.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import android.widget.EditText;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.login.presenter.LoginPresenter;
import com.valtedex.rundapro.tabPetCircle.activity.EditTextActivity;
import com.valtedex.rundapro.tabPetCircle.api.PetCircleApi;
import com.valtedex.rundapro.tabPetCircle.bean.GalleryBean;
import com.valtedex.rundapro.tabPetCircle.views.GalleryView;
import com.valtedex.rundapro.utils.ImageUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TopicPublishPresenter extends BasePresenter<GalleryView> {
    public static final String TAG = LoginPresenter.class.getSimpleName();
    /**
     * Sent with each request: 1 for image and video posts, 0 for text posts.
     */
    private int publishType;
    /**
     * Reloaded from SPUtils on every publish and read by all three request builders.
     */
    private String userId;// 用户Id

    /**
     * @param path 传过来的图片
     * @param data 图片列表
     */
    public void addPickedImage(String path, List<GalleryBean> data) {
        // Merges the new picks with the list cached under choose_photo_cache and shows the result.
        // With no data, a non-empty path is appended to the cache or becomes a one-item list. With
        // data, it is appended to the cache or shown alone when nothing is cached. The merged list
        // is only shown, not stored back.
        List mGalleryList = SPUtils.readList(getContext(), "choose_photo_cache");
        if (data == null) {
            if (mGalleryList == null) {
                List<GalleryBean> list = new ArrayList<GalleryBean>();//传过来的裁剪或者图片转成相册
                if (StringUtils.isNotEmpty(path)) {
                    GalleryBean item = new GalleryBean();
                    item.url = path;
                    list.add(item);
                    // 显示图片和加号
                    if (isViewAttached()) {
                        getUI().showGallery(list != null ? list : null);
                    }
                }
                // An empty path leaves the list empty, so nothing is shown or logged.
                if (!list.isEmpty()) {
                    Logger.i(TAG, "传过来的一张图片" + list.get(0));
                }
            } else {
                if (StringUtils.isNotEmpty(path)) {
                    GalleryBean item = new GalleryBean();
                    item.url = path;
                    mGalleryList.add(item);

                    // 显示图片和加号
                    if (isViewAttached()) {
                        getUI().showGallery(
                                mGalleryList != null ? mGalleryList : null);
                    }
                }
            }
        } else {
            if (mGalleryList == null) {
                // 显示图片和加号
                if (isViewAttached()) {
                    getUI().showGallery(data != null ? data : null);
                }
            } else {
                mGalleryList.addAll(data);
                // 显示图片和加号
                if (isViewAttached()) {
                    getUI().showGallery(
                            mGalleryList != null ? mGalleryList : null);
                }
            }

        }
    }

    /**
     * True only when a view is set and reports that it is not destroyed.
     */
    final boolean isViewAttached() {
        return getUI() != null && !getUI().isDestoryed();
    }

    /**
     * 发布话题
     */
    public void publish(int type, EditText editText, String thisLocation) {
        userId = SPUtils.getString(getContext(), "userId", null).toString();

        // Types 1 and 2 post images, 3 posts text and 4 posts video; any other value sends
        // nothing.
        switch (type) {
            case 1:
            case 2:// 图片
                publishImages(editText, thisLocation);
                break;
            case 3:// 文字
                publishText(editText, thisLocation);
                break;
            case 4:// 视频
                publishVideo(editText, thisLocation);
                break;
        }
    }

    private void publishVideo(EditText editText, String thisLocation) {
        String content = editText.getText().toString().trim();
        // The context must be an EditTextActivity, which supplies the video path and its cover
        // image path.
        EditTextActivity editTextActivity = (EditTextActivity) getContext();
        String videoPath = editTextActivity.getVideoPath();
        String imgPath = editTextActivity.getVideoCoverPath();

        publishType = 1;
        uploadVideo(content, videoPath, publishType, thisLocation, imgPath);
    }

    private void uploadVideo(String content, String videoPath, int publicType, String thisLocation, String imgPath) {
        File videoFile = new File(videoPath);
        MultipartBody.Part videoBody = filePart("video", videoFile);

        // topicType is "2" for video, "1" for images and "3" for text.
        String topicType = "2".toString();

        HashMap map = new HashMap();
        File file = new File(imgPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        Logger.i(TAG, imgPath);
        // The key puts a quote and a filename attribute after the part name. For clip.mp4 it reads
        // userLogo"; filename="clip.mp4.png, and the cover file is sent as image/png.
        map.put("userLogo\"; filename=\"" + videoFile.getName() + ".png", requestBody);

        // Each request sends "/no" and "0" as fixed text parts. The location goes only when
        // isValidLocation accepts it, otherwise an empty string.
        PetCircleApi.getInstance().publishTopicWithPartAndMap(textBody("/no"),
                textBody(content), textBody(topicType),
                textBody(userId), publicType,
                textBody("0"), textBody(isValidLocation(thisLocation) ? thisLocation : ""),
                videoBody, map, new PublishCallback(this));
    }

    private void publishImages(EditText editText, String thisLocation) {
        String content = editText.getText().toString().trim();

        // The context must be an EditTextActivity, whose gallery supplies the picked images.
        List<GalleryBean> data = ((EditTextActivity) getContext()).gallery.getGalleryList();

        publishType = 1;// 图片
        uploadImages(content, data, publishType, thisLocation);
    }

    private void uploadImages(String content, List<GalleryBean> data, int publicType, String thisLocation) {
        String topicType = "1".toString();

        HashMap map = new HashMap();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                GalleryBean galleryBean = data.get(i);
                String imgPath = galleryBean.url;

                // 先压缩图片再上传
                imgPath = ImageUtils.bitmapCompressPath(imgPath);
                // An empty path from compression skips that image. The request is still sent when
                // data had entries, even if every one was skipped.
                if (StringUtils.isNotEmpty(imgPath)) {
                    File file = new File(imgPath);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                    Logger.i(TAG, galleryBean.url);
                    // Keys depend only on the file name, so two files with the same name leave one
                    // entry, the later one replacing the earlier.
                    map.put("userLogo\"; filename=\"" + file.getName() + ".png", requestBody);
                }
            }

            PetCircleApi.getInstance().publishTopicWithMap(textBody("/no"),
                    textBody(content), textBody(topicType),
                    textBody(userId), publicType,
                    textBody("0"), textBody(isValidLocation(thisLocation) ? thisLocation : ""),
                    map, new UploadCallback(this, map));
        } else {
            // A null or empty gallery sends nothing and shows pic_empty.
            if (isViewAttached()) {
                getUI().showMessage(GlobalChatManager.getInstance().getString2(R.string.pic_empty));
            }
        }
    }

    //上传全是文字，不选择图片
    private void publishText(EditText editText, String thisLocation) {
        String content = editText.getText().toString().trim();

        // Content that is empty after trimming sends nothing and shows text_not_empty.
        if (StringUtils.isNotEmpty(content)) {
            publishType = 0; // 0.文字
            postTopicText(publishType, content, thisLocation);
        } else {
            if (isViewAttached()) {
                getUI().showMessage(GlobalChatManager.getInstance().getResources2().getString(R.string.text_not_empty));
            }
        }
    }

    /**
     * Rejects empty text and the literal 所在位置.
     */
    private boolean isValidLocation(String thisLocation) {
        return StringUtils.isNotEmpty(thisLocation) && !thisLocation.equals("所在位置");
    }

    private void postTopicText(int publicType, final String content, String thisLocation) {
        Logger.i(TAG, userId + "");

        String topicType = "3".toString();
        Logger.i(TAG, "topicType" + topicType);
        PetCircleApi.getInstance().publishTopic(textBody("/no"),
                textBody(content), textBody(topicType),
                textBody(userId), publicType,
                textBody("0"), textBody(isValidLocation(thisLocation) ? thisLocation : ""),
                new ServerResultCallback(this));
    }


    /**
     * Every form field of a publish request is wrapped here as a text/plain body.
     */
    public RequestBody textBody(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }

    public static RequestBody fileBody(File file) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    /**
     * Builds a multipart/form-data part named partName, with the file's own name as filename; the
     * video upload uses it.
     */
    private MultipartBody.Part filePart(String partName, File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(partName, file.getName() ,requestFile);
    }
}
