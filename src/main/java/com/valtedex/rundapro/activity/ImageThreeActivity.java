/*
 * Shows the third pet card, with the same layout pattern, drifting overlay animations and server
 * refresh as the first card's screen. initView binds the static views, builds four translate
 * animations, posts move after 100 ms and calls method. method POSTs the user id, parses and saves
 * the reply, and fills the card from the third pet only when the count is exactly 3. onStart shows
 * the Intent extras "one", "two" and "three" as name, type and picture, then restarts the
 * animations. initListener opens the third pet's detail screen on a picture tap, which relies on
 * initView having run first.
 */
package com.valtedex.rundapro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.PetInfoPostionBean;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.view.CircleImageView;

public class ImageThreeActivity extends BaseAcitivity {

    private ImageView blue_circle;
    /**
     * Drift distance in dp. It is public and static, but its only use here is the pixel conversion
     * in initView.
     */
    public static int num=7;
    private Handler handler;
    private Runnable runnable;
    private static TranslateAnimation image1;
    private static TranslateAnimation image2;
    private static TranslateAnimation image3;
    private static TranslateAnimation image4;
    private static ImageView lucency1;
    private static ImageView lucency2;
    private static ImageView lucency3;
    private static ImageView lucency4;
    private static PetInfoPostionBean petEquipInfoBean;
    public static Bitmap bitmap;
    /**
     * Pet count from the latest reply. It is static, so every instance shares it and each response
     * overwrites it.
     */
    private static int count;
    private PetInfoPostionBean readObj;
    public static TextView image_three_text;
    public static TextView image_three_type;
    /**
     * Static so that the static callback in method can reach this view; it points at the views of
     * the last instance that ran initView.
     */
    private static CircleImageView circleimageview3;
    private static ImageView pencil;
    /**
     * User id of the latest request: the login id if present, otherwise the temporary id, which
     * may be null.
     */
    private static String muser;

    @Override
    protected void onStart() {
        super.onStart();
        // This reads different extra keys ("one", "two", "three") than the first card's screen
        // does, so the caller must use these keys.
        Intent intent1=getIntent();
        String name=intent1.getStringExtra("one");
        String type=intent1.getStringExtra("two");
        String pic=intent1.getStringExtra("three");
        image_three_text.setText(name);
        image_three_type.setText(type);
        ImageLoader.getInstance().displayImage(pic, circleimageview3, ImageLoaderOptions.pager_options);
        // Restarts all four animations every time the screen becomes visible.
        move();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.item3;
    }
    /**
     * Each animation runs 7000 ms and repeats forever; REVERSE turns every second pass around,
     * giving a 14 s round trip. This needs initView to have set the static fields.
     */
    public static void move(){
            image1.setDuration(7000);
            image1.setRepeatCount(Animation.INFINITE);
            image1.setRepeatMode(Animation.REVERSE);
            lucency1.startAnimation(image1);
            image2.setDuration(7000);
            image2.setRepeatCount(Animation.INFINITE);
            image2.setRepeatMode(Animation.REVERSE);
            lucency2.startAnimation(image2);
            image3.setDuration(7000);
            image3.setRepeatCount(Animation.INFINITE);
            image3.setRepeatMode(Animation.REVERSE);
            lucency3.startAnimation(image3);
            image4.setDuration(7000);
            image4.setRepeatCount(Animation.INFINITE);
            image4.setRepeatMode(Animation.REVERSE);
            lucency4.startAnimation(image4);
    }
    @Override
    public void initView() {
            blue_circle=(ImageView) findViewById(R.id.image_three_blue_circle);
            image_three_text=(TextView) findViewById(R.id.image_three_text);
            image_three_type=(TextView) findViewById(R.id.image_three_type);
            pencil=(ImageView) findViewById(R.id.imagethree_pencil);
            lucency1= (ImageView) findViewById(R.id.image_three_lucency1);
            lucency2= (ImageView) findViewById(R.id.image_three_lucency2);
            lucency3= (ImageView) findViewById(R.id.image_three_lucency3);
            lucency4= (ImageView) findViewById(R.id.image_three_lucency4);
            circleimageview3 = (CircleImageView) findViewById(R.id.image_three_circleimageview3);
            // A pixel offset keeps the physical drift the same across screen densities.
            int dpnum= CommonUtils.dip2px(mContext, num);
            // With d = dpnum, the first two animations cross diagonally in opposite directions.
            // The third slides horizontally along y = -d from d to -d, and the fourth slides
            // vertically along x = -d from -d to d.
            image1=new TranslateAnimation(-dpnum,dpnum,-dpnum,dpnum);
            image2=new TranslateAnimation(dpnum,-dpnum,dpnum,-dpnum);
            image3=new TranslateAnimation(dpnum,-dpnum,-dpnum,-dpnum);
            image4=new TranslateAnimation(-dpnum,-dpnum,-dpnum,dpnum);
                handler=new Handler();
                runnable=new Runnable() {
                    @Override
                    public void run() {
                        move();
                    }
                };
            // Schedules the first animation start 100 ms later on this thread's message loop.
            handler.postDelayed(runnable,100);
            method();
    }
    /**
     * Static refresh hook. It is skipped before any instance has bound its views; otherwise it
     * calls method after a one-second delay.
     */
    public static void method1(){
        if (image_three_text == null) { // no card shown yet: nothing to refresh
            return;
        }
        // The Handler uses the calling thread's Looper, so callers must be on a Looper thread,
        // such as the main thread.
        final Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                method();
            }
        },1000);
    }
    public static void method(){
        // The login id wins when it is non-empty; otherwise the temporary id is used.
        String userid=SharedpreferncesUtil.getString(mContext, "userid", null);
        if(!TextUtils.isEmpty(userid)) {
            muser=userid;
        }else{
            String user=SharedpreferncesUtil.getString(BaseApplication.getContext(),"temporaryuserid",null);
            muser=user;
        }
        String requestURL = "http://203.0.113.10:8080/petconsole/general_getPetInfoPostion.action";
        final RequestParams params=new RequestParams();
        params.addBodyParameter("userId",muser);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, requestURL,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String string = responseInfo.result.toString();
                Gson gson=new Gson();
                // Overwrites the shared bean and saves it under "petEquipInfoBean". Unlike the
                // first card, this screen does not save the count.
                petEquipInfoBean = gson.fromJson(string, PetInfoPostionBean.class);
                SharedpreferncesUtil.saveObj(BaseApplication.getContext(),petEquipInfoBean,"petEquipInfoBean");
                count = petEquipInfoBean.petCount;
                // Only a count of exactly 3 fills this card, because the third pet sits at index
                // 2. In that case the pencil gets the pencil_308 background. Any other count
                // leaves the Intent values shown.
                if (count == 3){
                    if(count==0){
                        pencil.setBackgroundResource(R.drawable.add_pet);
                    }else if(count==2||count==3) {
                        pencil.setBackgroundResource(R.drawable.pencil_308);
                    }
                    // Index 2 is the third pet; the code relies on the list holding three entries
                    // when the count is 3.
                    PetInfoPostionBean.PetInfos petInfos=  petEquipInfoBean.petInfos.get(2);
                    String name=petInfos.petName;
                    image_three_text.setText(name);
                    String type=petInfos.petType;
                    image_three_type.setText(type);
                    String headpic=petInfos.headPic;
                    ImageLoader.getInstance().displayImage(headpic, circleimageview3, ImageLoaderOptions.pager_options);
                }
            };
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {
        // circleimageview3 must already be set by initView, or this throws a NullPointerException.
        circleimageview3.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The detail screen is started without extras.
                Intent intent = new Intent(ImageThreeActivity.this,PetMessageThreeActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
