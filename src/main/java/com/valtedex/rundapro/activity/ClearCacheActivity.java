/*
 * Shows the app's cache size and offers dialogs for clearing it. initView looks up the views and
 * package name, and initListener then routes taps on them to onClick, so it depends on initView
 * having run first. onResume recomputes the size each time the screen comes to the foreground. In
 * onClick, the DeleteFile dialog's negative button clears the image loader caches and opens the
 * system settings page for this package; every MessageFile dialog button only dismisses it.
 */
package com.valtedex.rundapro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.dialog.DeleteFile;
import com.valtedex.rundapro.dialog.MessageFile;
import com.valtedex.rundapro.utils.DataCleanManager;

import java.io.File;

public class ClearCacheActivity extends BaseAcitivity{

    private ImageView fanhui;
    private Button cancel_login;
    private Button notlogin;
    private RelativeLayout pet_headie;
    private RelativeLayout oliner;
    private ImageButton basebar_return;
    private PackageManager packageManager2;
    private String packageName;
    private LinearLayout clearcach;
    private PackageManager packageManager;
    private TextView cachesize;
    private String applicationLabel;
    private File two;
    private File threefile;
    private File messagefile;
    private File file;


    @Override
    public int getLayoutResID() {
        return R.layout.clearcach;
    }

    @Override
    public void initView() {
        packageManager2=getPackageManager();
        // Kept for building the "package:" URI in the settings intent inside onClick.
        packageName=getPackageName();
        basebar_return=(ImageButton)findViewById(R.id.basebar_return);
        pet_headie=(RelativeLayout)findViewById(R.id.pet_headie);
        packageManager = getPackageManager();
        cachesize=(TextView)findViewById(R.id.cachesize);
        oliner=(RelativeLayout)findViewById(R.id.oliner);
    }
    /**
     * Runs on every return to the foreground, including coming back from the system settings page,
     * so the shown size picks up anything cleared there.
     */
    protected void onResume() {
        super.onResume();
        try {
            String CacheSize = DataCleanManager.getTotalCacheSize(mContext);
            cachesize.setText(CacheSize);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public void initListener() {
        // Each registration sends the tap to onClick below, which tells the views apart by id.
        pet_headie.setOnClickListener(this);
        basebar_return.setOnClickListener(this);
        oliner.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.pet_headie:
                DeleteFile.Builde deleBuilde=new DeleteFile.Builde(this);
                // Both the positive and the cancel handlers only close the dialog; the negative
                // button is the only one that clears anything.
                deleBuilde.setPositiveButton("",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface weixindia, int which) {
                        weixindia.dismiss();
                    }
                });
                deleBuilde.setNegativeButton(null,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface weixindia, int which) {
                        // The memory cache is cleared first, then the disk cache, both on the
                        // shared ImageLoader singleton, before control leaves for the settings
                        // screen.
                        ImageLoader.getInstance().clearMemoryCache();
                        ImageLoader.getInstance().clearDiskCache();
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:" scheme URI
                        // naming the app whose details page to open.
                        intent.setData(Uri.parse("package:" + packageName));
                        startActivity(intent);
                        // The dialog is dismissed after the settings screen is launched, so it is
                        // gone when the user comes back here.
                        weixindia.dismiss();
                    }
                });
                deleBuilde.setNegativecancel(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface weixindia, int which) {
                        weixindia.dismiss();
                    }
                });
                deleBuilde.create().show();
                break;
            case R.id.oliner:
                // All three handlers of this dialog only dismiss it, so closing it changes no
                // cache or setting.
                MessageFile.Builde mdeleBuilde=new MessageFile.Builde(this);
                mdeleBuilde.setPositiveButton("",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface weixindia, int which) {
                        weixindia.dismiss();
                    }
                });
                mdeleBuilde.setNegativeButton(null,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface weixindia, int which) {
                        weixindia.dismiss();
                    }
                });
                mdeleBuilde.setNegativecancel(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface weixindia, int which) {
                        weixindia.dismiss();
                    }
                });
                mdeleBuilde.create().show();
                break;
            case R.id.basebar_return:
                // Closes this screen and returns to the previous one on the back stack.
                finish();
                break;
           case R.id.cancel_login:
                // Starts LoginActivity on top of this screen without finishing it, so back returns
                // here.
                Intent mintIntent=new Intent(this,LoginActivity.class);
                startActivity(mintIntent);
                break;
            default:
                break;
        }

    }
}
