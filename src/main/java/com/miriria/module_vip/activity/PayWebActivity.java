/*
 * Shows a payment page in a WebView. When a PayResultEvent arrives over EventBus, it shows a
 * result dialog whose close ends the activity. onCreate sets the layout, binds the WebView,
 * injects url from the route and registers for events, and only then hands mWebView and url to a
 * WebPayPresenter. Binding and injection must come before initView, because initView reads both
 * fields.
 */
package com.miriria.module_vip.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.base.core.event.PayResultEvent;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.module_vip.R;
import com.miriria.module_vip.R2;
import com.miriria.module_vip.dialog.PayResultDialog;
import com.miriria.module_vip.presenter.WebPayPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 使用webview支付
 */
@Route(path = "/vip/webpay")
public class PayWebActivity extends BaseActivity {
    //传递支付链接即可进入支付
    @Autowired(name = "ROUTER_PARAM_URL")
    public String url;

    @BindView(R2.id.mWebView)
    public WebView mWebView;
    public WebPayPresenter presenter;


    @Subscribe
    public void OnPayResultCallback(PayResultEvent payResultEvent) {
        // The dialog receives the event's code. Closing it calls finish, so the activity stays
        // open until the user dismisses the result.
        new PayResultDialog(this, payResultEvent.getCode(), new PayResultDialog.OnCloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_web);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so that events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    public void initView() {
        presenter = new WebPayPresenter(this);
        presenter.setJavaScriptEnabled(true);
        presenter.setZoomEnabled(false);
        presenter.bindWebView(mWebView);
        presenter.loadUrl(url);
    }


}
