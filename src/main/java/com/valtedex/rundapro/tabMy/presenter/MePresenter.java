/*
 * Loads account data for an IMeView. It reads the userId saved in shared preferences and requests
 * account data through the shared MyFragmentAPI. The UserAccount from the result is passed to the
 * view through getUI(). A failed request shows a toast instead.
 */
package com.valtedex.rundapro.tabMy.presenter;

import android.text.TextUtils;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.tabMy.IView.IMeView;
import com.valtedex.rundapro.tabMy.models.MyFragmentAPI;
import com.valtedex.rundapro.tabMy.models.UserInfoBean;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.ToastUtil;

import java.util.HashMap;

public class MePresenter extends BasePresenter<IMeView> {
    public void MeNet(){
        String userId= SPUtils.getString(PetApplication.getContext(),"userId","");
        // If no userId is stored, the default is the empty string, so no request is sent and the
        // view receives nothing.
        if(!TextUtils.isEmpty(userId)){
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", userId);
            MyFragmentAPI.getDefult().accountData(params, new HttpCallback< UserInfoBean>() {
                        @Override
                        public void completed(UserInfoBean result) {
                            // A null result is dropped silently, with no toast.
                            if(result!=null){
                                UserInfoBean.UserAccount userAccount = result.getUserInfo();
                                getUI().showData(userAccount);
                            }
                        }
                        @Override
                        public void failure(Throwable e) {
                            ToastUtil.showStringToast("网络访问失败");
                        }
                    });
        }
    }
}
