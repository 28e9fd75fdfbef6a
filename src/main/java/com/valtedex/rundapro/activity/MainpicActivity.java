/*
 * Shows the images in Bimp.tempSelectBitmap as a row of thumbnails under a text box and posts both
 * to the server. publish collects the form fields and image files on the main thread and uploads
 * them on a worker thread. It posts the outcome back through the main-looper handler, since only
 * that thread may touch views and toasts. The shared list is cleared only on cancel or success, so
 * after a failed upload the same pictures can be sent again.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.items.ImageItem;
import com.valtedex.rundapro.utils.Bimp;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The old photo post: the pictures picked (Bimp.tempSelectBitmap) and a text, published to the
 * pet circle (publishTopicInfoServlet, the pictures as files) as DynaMicTextActivity publishes a
 * text; once published the pictures are let go.
 */
public class MainpicActivity extends Activity {
    /**
     * Bound to the main looper so results from the upload thread run on the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainpic);
        LinearLayout pictures = (LinearLayout) findViewById(R.id.mainpic_pictures);
        for (ImageItem item : Bimp.tempSelectBitmap) {
            ImageView image = new ImageView(this);
            image.setImageBitmap(item.getBitmap());
            // 80 dp converted to pixels, e.g. 160 at density 2.0; the cast drops any fraction.
            int side = (int) (80 * getResources().getDisplayMetrics().density);
            pictures.addView(image, new LinearLayout.LayoutParams(side, side));
        }
        findViewById(R.id.mainpic_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared picks so the next post starts empty.
                Bimp.tempSelectBitmap.clear();
                finish();
            }
        });
        findViewById(R.id.mainpic_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish(((EditText) findViewById(R.id.mainpic_text)).getText().toString());
            }
        });
    }

    private void publish(String text) {
        // Falls back to the temporary id when no user id is stored; either may still be null.
        String userId = SharedpreferncesUtil.getString(BaseApplication.getContext(), "userid", null);
        if (TextUtils.isEmpty(userId)) {
            userId = SharedpreferncesUtil.getString(BaseApplication.getContext(), "temporaryuserid", null);
        }
        final Map<String, String> params = new HashMap<String, String>();
        params.put("userArrays", "");
        params.put("sendContent", text);
        params.put("userId", userId);
        // isHavePic is always "1" here, since this screen's post always carries images.
        params.put("isHavePic", "1");
        params.put("isAllorFriend", "0");
        params.put("longitude", SharedpreferncesUtil.getString(BaseApplication.getContext(), "currentlongitude", ""));
        params.put("latitude", SharedpreferncesUtil.getString(BaseApplication.getContext(), "currentlatitude", ""));
        params.put("address", "");
        final Map<String, File> files = new HashMap<String, File>();
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            // The first image goes under the empty key and the rest under "file1", "file2" and so
            // on; three images give the keys "", "file1", "file2".
            files.put(i == 0 ? "" : "file" + i, new File(Bimp.tempSelectBitmap.get(i).getImagePath()));
        }
        // The network work runs off the main thread, where Android does not allow network calls.
        new Thread() {
            public void run() {
                boolean done;
                try {
                    String reply = FileImageUpload.post("http://203.0.113.10:8080/petconsole/publishTopicInfoServlet", params, files);
                    // Success only when the reply's "result" is the string "1"; any other value,
                    // unparsable JSON, a missing key or an upload exception counts as failure.
                    done = "1".equals(new JSONObject(reply).getString("result"));
                } catch (Exception e) {
                    done = false;
                }
                // Copied to a final local so the Runnable below can capture it.
                final boolean published = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (published) {
                            ToastUtil.showStringToast("发表成功");
                            Bimp.tempSelectBitmap.clear();
                            // Picks are released only after a successful post.
                            finish();
                        } else {
                            ToastUtil.showStringToast("发表失败");
                        }
                    }
                });
            }
        }.start();
    }
}
