package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPetCircle.api.PetCircleApi;
import com.valtedex.rundapro.tabPetCircle.views.FriendsEmptyView;

import java.util.HashMap;

public class ConcatListPresenter extends BasePresenter<FriendsEmptyView> {

	/**
	 * 请求发送好友通讯录
	 * */
	public void submitPhoneArrays(String phoneArrays) {
		// phoneArrays is sent unchanged as a single form field. The reply is handled by
		// ConcatListSubmitCallback.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phoneArrays", phoneArrays);
		PetCircleApi.getInstance().getContactList(params, new ConcatListSubmitCallback(this));
	}
}
