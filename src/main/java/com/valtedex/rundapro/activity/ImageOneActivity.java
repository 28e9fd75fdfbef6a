/*
 * Shows the first pet card: a name, a type and a round head picture, with four overlay images
 * drifting back and forth on endless translate animations. initView binds the views into static
 * fields, builds the four animations, posts move after 100 ms and calls method. method POSTs the
 * user id, parses the reply with Gson, saves the bean and its pet count in shared preferences, and
 * fills the card from the first pet. onStart shows the launching Intent's name, type and picture
 * and restarts the animations. The static members act on whichever instance last ran initView.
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

import java.util.ArrayList;
import java.util.HashMap;

public class ImageOneActivity extends BaseAcitivity {

    private ImageView imageone_blue_circle;
    /**
     * Drift distance in dp; initView turns it into pixels with CommonUtils.dip2px so the motion
     * looks the same size on any screen density.
     */
    private int num=7;
    private Handler handler;
    private Runnable runnable;
    /**
     * The animations are static so the static move can restart them without an instance. Each one
     * is paired with the lucency view of the same number.
     */
    private static TranslateAnimation image1;
    private static TranslateAnimation image2;
    private static TranslateAnimation image3;
    private static TranslateAnimation image4;
    private static ImageView lucency1;
    private static ImageView lucency2;
    private static ImageView lucency3;
    private static ImageView lucency4;
    private String petname;
    private String pettype;
    private String headpic;
    private String numb="1776";
    private static PetInfoPostionBean petEquipInfoBean;
    public static HashMap<String, Bitmap> bimaps = new HashMap<String, Bitmap>();
    public ArrayList<String> list = new ArrayList<String>();
    /**
     * Public and static so that other classes can reach the card's picture view; it is set only by
     * initView.
     */
    public static CircleImageView circleimageview1;
    private PetInfoPostionBean readObj;
    public static int numberpic;
    public static int mean;
    private static final String PUT_BOOLEAN = "putboolean";
    public static TextView image_one_text;
    public static TextView imageone_type;
    private static CircleImageView imageone_pencil;
    private int width=118;
    private int heighth=30;
    /**
     * User id sent with the most recent request: the login id if one is stored, else the temporary
     * id, which may be null.
     */
    private static String muser;

    @Override
    protected void onStart() {
        super.onStart();
        // Depends on initView having already filled the static views; if it has not, these setText
        // calls throw a NullPointerException.
        Intent intent1=getIntent();
        String name=intent1.getStringExtra("name");
        String type=intent1.getStringExtra("type");
        String pic=intent1.getStringExtra("pic");
        image_one_text.setText(name);
        imageone_type.setText(type);
        // The picture loads asynchronously, so the name and type can appear before it.
        ImageLoader.getInstance().displayImage(pic, circleimageview1, ImageLoaderOptions.pager_options);
        // startAnimation restarts each animation, so the overlays begin moving again every time
        // the screen becomes visible.
        move();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.item1;
    }

    @Override
    public void initView() {
        imageone_pencil=(CircleImageView) findViewById(R.id.imageone_pencil);
        imageone_type=(TextView) findViewById(R.id.imageone_type);
        image_one_text=(TextView) findViewById(R.id.image_one_text);
        imageone_blue_circle=(ImageView) findViewById(R.id.imageone_blue_circle);
        lucency1=(ImageView) findViewById(R.id.imageone_lucency1);
        lucency2=(ImageView) findViewById(R.id.imageone_lucency2);
        lucency3=(ImageView) findViewById(R.id.imageone_lucency3);
        lucency4=(ImageView) findViewById(R.id.imageone_lucency4);
        circleimageview1=(CircleImageView) findViewById(R.id.imageone_circleimageview3);
        int  dpnum= CommonUtils.dip2px(mContext,num);
        // The arguments are fromX, toX, fromY, toY. With d = dpnum, image1 runs diagonally from
        // (-d,-d) to (d,d) and image2 runs the opposite diagonal. image3 moves along y = -d from x
        // = d to x = -d, and image4 moves along x = -d from y = -d to y = d.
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
        // Queues the first move on this thread's message loop 100 ms after initView returns,
        // rather than starting the animations inside initView.
        handler.postDelayed(runnable,100);
        circleimageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are attached; the detail screen gets no pet data from here.
                Intent intent = new Intent(ImageOneActivity.this, PetMessageOneActivity.class);
                    startActivity(intent);
            }
        });
        // Replaces the Intent-supplied card contents with fresh server data once the reply
        // arrives.
        method();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Reads back the bean that method last saved under the same "petEquipInfoBean" key.
        readObj = (PetInfoPostionBean) SharedpreferncesUtil.readObj(mContext, "petEquipInfoBean");
        }

    @Override
    public void onClick(View v) {
    }
/**
 * Each animation lasts 7000 ms and repeats forever; REVERSE makes every second pass run backwards,
 * so one full back-and-forth takes 14 s.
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
    /**
     * Static refresh hook for other screens. It calls method after one second instead of at once.
     */
    public static void method1(){
        if (image_one_text == null) { // no card shown yet: nothing to refresh
            return;
        }
        // A Handler made without a Looper uses the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        final Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                method();
            }
        },1000);
    }

    public static void method(){

        // A null or empty login id falls back to the "temporaryuserid" entry.
        String userid=SharedpreferncesUtil.getString(mContext, "userid", null);
        if(!TextUtils.isEmpty(userid)) {
            muser=userid;
        }else{
            String user=SharedpreferncesUtil.getString(BaseApplication.getContext(),"temporaryuserid",null);
            muser=user;
        }
        String requestURL = "http://203.0.113.10:8080/petconsole/general_getPetInfoPostion.action";
        final RequestParams params=new RequestParams();
        // The request body carries a single field, userId; muser is sent even when it is null.
        params.addBodyParameter("userId",muser);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, requestURL,params, new RequestCallBack<String>() {
            private PetInfoPostionBean.PetInfos petInfos;
            private int count;
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String string = responseInfo.result.toString();
                Gson gson=new Gson();
                // Replaces the shared static bean. It also saves the bean for initData and saves
                // petCount under "petcount".
                petEquipInfoBean = gson.fromJson(string, PetInfoPostionBean.class);
                SharedpreferncesUtil.saveObj(BaseApplication.getContext(),petEquipInfoBean,"petEquipInfoBean");
                count = petEquipInfoBean.petCount;
                SharedpreferncesUtil.putInt(BaseApplication.getContext(),"petcount",count);

                // Only a count of 1 to 3 refreshes this card. For example, a count of 2 sets the
                // pencil_308 background and shows petInfos[0]. A count of 0 leaves the Intent
                // values in place.
                if (count == 1 ||count == 2 ||count == 3) {
                    if (count == 0) {
                        imageone_pencil.setBackgroundResource(R.drawable.add_pet);
                    } else {
                        imageone_pencil.setBackgroundResource(R.drawable.pencil_308);
                    }
                    // The first pet always belongs on this card; the code assumes the list holds
                    // at least one entry whenever the count is 1 or more.
                    petInfos = petEquipInfoBean.petInfos.get(0);
                    String name = petInfos.petName;
                    image_one_text.setText(name);
                    String type = petInfos.petType;
                    imageone_type.setText(type);
                    String headpic = petInfos.headPic;
                    ImageLoader.getInstance().displayImage(headpic, circleimageview1, ImageLoaderOptions.pager_options);
                }
            };
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
