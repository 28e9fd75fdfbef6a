/*
 * Sends the user's phone contacts to the server and routes the resulting contact list to
 * ConcatListCallback, which is built with this presenter.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPetCircle.api.PetCircleApi;
import com.valtedex.rundapro.tabPetCircle.views.ConcatListView;

import java.util.HashMap;

public class PhoneContactsPresenter extends BasePresenter<ConcatListView> {

   public void uploadPhoneContacts(String phone){
       HashMap<String,String> params = new HashMap<>();
       // All numbers travel as one string value under "phoneArrays"; the caller must format them
       // before calling.
       params.put("phoneArrays",phone);
       PetCircleApi.getInstance().getContactList(params,new ConcatListCallback(this));
   }
}
