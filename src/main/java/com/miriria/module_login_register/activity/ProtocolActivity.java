/*
 * Shows one of two protocol documents in a WebView: the PROTOCOL_TYPE route parameter picks which
 * one, and the HTML comes from the cached protocol response. onCreate builds the screen, injects
 * the route parameter and then loads the content, so the type has to be set before
 * loadProtocolContent reads it.
 */
package com.miriria.module_login_register.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.module_login_register.R;

import app.util.AppCache;
import com.app.base.util.WebSettingsUtil;

@Route(path = "/login_register/protocol")
public class ProtocolActivity extends BaseActivity {
  @Autowired(name = "PROTOCOL_TYPE")
  public int protocolType;
  /**
   * Sentinel: a protocolType of -1 closes the screen at once. A missing extra yields 0, not -1, so
   * it does not close the screen.
   */
  public int noProtocolType = -1;
  public TextView titleTv;
  public WebView webView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTransparent();
    setStatusBarTextBlack();
    setContentView(R.layout.activity_protocol);
    findViewById(R.id.protocol_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    this.titleTv = findViewById(R.id.protocol_title);
    this.webView = findViewById(R.id.protocol_wv);
    WebSettingsUtil.setupSettings(this.webView.getSettings());
    // Injection must come before loadProtocolContent; otherwise protocolType would still hold its
    // default of 0 and the user agreement would always show.
    ARouter.getInstance().inject(this);
    loadProtocolContent();
  }

  public final void loadProtocolContent() {
    if (this.protocolType == this.noProtocolType) {
      finish();
      return;
    }
    // Type 1 selects the privacy policy title and text; any other value except -1 falls through to
    // the user agreement, so 0 and 2 both show the agreement.
    this.titleTv.setText((this.protocolType == 1) ? "隐私政策" : "用户协议");
    String protocolHtml = (this.protocolType == 1) ? AppCache.getProtocolResponse().getSecrecyProtocol() : AppCache.getProtocolResponse().getUserProtocol();
    // Content is an HTML string, not a URL, so '#' and '%' in it stay as they are.
    this.webView.loadDataWithBaseURL(null, protocolHtml, "text/html", "utf-8", null);
  }
}
