/*
 * Feedback screen: the title bar's submit passes the trimmed text of its one edit box to the
 * presenter, which answers through the BackView callbacks. Only showBean and
 * showNetWorkConnectError react; each posts its toast through runOnUiThread. A reply of "1" shows
 * the thanks toast and closes the screen, and any other reply keeps it open so the same text can
 * be sent again. The presenter exists from initView until onDestroy.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.widget.EditText;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabMy.IView.BackView;
import com.valtedex.rundapro.tabMy.presenter.IdearBackPresenterImplMe;
import com.valtedex.rundapro.utils.ToastUtil;

/**
 * 意见反馈: the user writes feedback and submits it (userFeedBackServlet).
 */
public class IdearBackActivity extends MeBaseActivity implements BackView {
    private EditText content;
    private IdearBackPresenterImplMe presenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_idear_back);
        setTitle("意见反馈");
        visibilitySubmit(true);
        content = (EditText) findViewById(R.id.et_idear_back);
    }

    @Override
    protected void initView() {
        presenter = new IdearBackPresenterImplMe(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onTitleSubmit() {
        // Trimmed before sending, so input of only spaces reaches the presenter as an empty
        // string.
        presenter.getIdearBackPresenterData(content.getText().toString().trim());
    }

    /** The reply comes on the upload's own thread. */
    @Override
    public void showBean(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The literal is on the left, so a null reply takes the failure branch instead of
                // throwing.
                if ("1".equals(data)) {
                    ToastUtil.showStringToast("提交成功，感谢您的宝贵意见");
                    // The screen closes only on success; after a failure the typed text stays for
                    // another try.
                    finish();
                } else {
                    ToastUtil.showStringToast("提交失败,请重试");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.onDestory();
        super.onDestroy();
    }

    /** Also comes on the upload's thread. */
    @Override
    public void showNetWorkConnectError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showStringToast("请检查网络");
            }
        });
    }

    /**
     * Left empty: this screen reports results only through showBean and showNetWorkConnectError.
     */
    @Override
    public void showFailed(int rusult, String message) {
    }

    @Override
    public void showSuccess() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
