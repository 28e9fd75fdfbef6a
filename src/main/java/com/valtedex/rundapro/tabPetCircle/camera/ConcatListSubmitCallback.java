/*
 * An HTTP callback bound to a ConcatListPresenter: completed casts the payload to ConcatListBean
 * and hands it to handleResult, which tests for both a 200 status and a non-null body, and
 * transport errors arrive through failure.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.tabPetCircle.bean.ConcatListBean;

class ConcatListSubmitCallback extends HttpCallback {

	private ConcatListPresenter presenter;

	ConcatListSubmitCallback(ConcatListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void completed(Object data) {
		// Assumes the response was parsed as ConcatListBean; any other type throws
		// ClassCastException here.
		ConcatListBean res = (ConcatListBean) data;
		handleResult(res);
	}

	public void handleResult(ConcatListBean res) {
		if (httpCode == 200 && res != null) {
		}
	}

	@Override
	public void failure(Throwable ex) {

	}
}
