/*
 * Shows the second pet card with drifting overlay animations, a name, a type and a head picture,
 * and refreshes it from the server. initView binds static views, builds four translate animations,
 * posts move after 100 ms and calls method. method POSTs the user id, parses and saves the reply,
 * sets the pencil icon from the pet count, and fills the card from the second pet when the count
 * is 2 or 3. onStart copies the Intent extras "one", "two" and "three" into the card but, unlike
 * the other two cards, does not restart the animations. initListener opens the second pet's detail
 * screen when the picture is tapped.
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

public class ImageTwoActivity extends BaseAcitivity {

    public static Bitmap bitmap;
    private ImageView image_two_blue_circle;
    /**
     * Drift distance in dp, converted to pixels in initView.
     */
    public static int num=7;
    private Handler handler;
    private Runnable runnable;
    /**
     * The animations are static so the static move can start them; each drives the lucency view
     * with the same number.
     */
    private static TranslateAnimation image1;
    private static TranslateAnimation image2;
    private static TranslateAnimation image3;
    private static TranslateAnimation image4;
    private static ImageView lucency1;
    private static ImageView lucency2;
    private static ImageView lucency3;
    private static ImageView lucency4;
    private ImageView blue_circle;
    private int count;
    private static PetInfoPostionBean petEquipInfoBean;
    /**
     * Public static views let other classes and the static callback update this card. They refer
     * to the last instance that ran initView.
     */
    public static TextView image_two_text;
    public static TextView image_two_type;
    private PetInfoPostionBean readObj;
    private static CircleImageView image_two_pencil;
    public static CircleImageView circleimageview2;
    /**
     * User id of the latest request: the login id, or the temporary id when there is no login id.
     */
    private static String muser;

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent1=getIntent();
        // The extras use the keys "one", "two" and "three"; these setText calls assume initView
        // has already bound the views.
        String name=intent1.getStringExtra("one");
        String type=intent1.getStringExtra("two");
        String pic=intent1.getStringExtra("three");
        image_two_text.setText(name);
        image_two_type.setText(type);
        // There is no move call here, so the animations start only from the runnable posted in
        // initView.
        ImageLoader.getInstance().displayImage(pic, circleimageview2, ImageLoaderOptions.pager_options);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.item2;
    }


    /**
     * Every animation takes 7000 ms per pass, repeats forever, and reverses on alternate passes,
     * giving a 14 s round trip.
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
        image_two_text=(TextView) findViewById(R.id.image_two_text);
        image_two_type=(TextView) findViewById(R.id.image_two_type);
        image_two_pencil=(CircleImageView) findViewById(R.id.image_two_pencil);
        image_two_blue_circle=(ImageView) findViewById(R.id.image_two_blue_circle);
        lucency1= (ImageView) findViewById(R.id.image_two_lucency1);
        lucency2= (ImageView) findViewById(R.id.image_two_lucency2);
        lucency3= (ImageView) findViewById(R.id.image_two_lucency3);
        lucency4= (ImageView) findViewById(R.id.image_two_lucency4);
        circleimageview2=(CircleImageView) findViewById(R.id.imagetwo_circleimageview3);
        // A pixel offset keeps the drift the same physical size on every density.
        int dpnum= CommonUtils.dip2px(mContext,num);
        // With d = dpnum, two animations cross diagonally in opposite directions, one slides
        // horizontally along y = -d, and one slides vertically along x = -d.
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
        // Queues the first animation start 100 ms after initView, on this thread's message loop.
        handler.postDelayed(runnable,100);
        method();
    }
    /**
     * Static refresh hook. It skips when no instance has bound its views yet; otherwise it calls
     * method one second later.
     */
    public static void method1(){
        if (image_two_text == null) { // no card shown yet: nothing to refresh
            return;
        }
        // The Handler binds to the calling thread's Looper, so this must run on a Looper thread.
        final Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                method();
            }
        },1000);
    }
    public static void method(){

        // A null or empty login id falls back to "temporaryuserid".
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
            // This is the callback's own count; it hides the activity's count field inside the
            // callback.
            private int count;
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String string = responseInfo.result.toString();
                Gson gson=new Gson();
                // Overwrites the shared static bean and persists it under "petEquipInfoBean".
                petEquipInfoBean = gson.fromJson(string, PetInfoPostionBean.class);
                SharedpreferncesUtil.saveObj(BaseApplication.getContext(),petEquipInfoBean,"petEquipInfoBean");
                count = petEquipInfoBean.petCount;
                 // The pencil icon follows the count: 0 gives add_pet, 2 or 3 give pencil_308, and
                 // 1 leaves the icon unchanged.
                 if(count==0){
                    image_two_pencil.setBackgroundResource(R.drawable.add_pet);
                }else if(count==2||count==3) {
                    image_two_pencil.setBackgroundResource(R.drawable.pencil_308);
                }
                // The second pet exists only when there are at least two pets. For example, a
                // count of 3 still shows petInfos[1] here.
                if (count == 2 || count==3){
                    PetInfoPostionBean.PetInfos petInfos=  petEquipInfoBean.petInfos.get(1);
                    String name=petInfos.petName;
                    image_two_text.setText(name);
                    String type=petInfos.petType;
                    image_two_type.setText(type);
                    String headpic=petInfos.headPic;
                    ImageLoader.getInstance().displayImage(headpic, circleimageview2, ImageLoaderOptions.pager_options);
                }
            };
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
    @Override
    public void initListener() {

        // Relies on initView having set circleimageview2; tapping the picture starts the detail
        // screen without extras.
        circleimageview2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImageTwoActivity.this, PetMessageTwoActivity.class);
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
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
