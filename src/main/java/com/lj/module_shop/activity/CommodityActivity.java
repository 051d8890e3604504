/*
 * Product detail screen. onCreate injects target, binds views, creates the detail and address
 * presenters and requests the detail behind a progress dialog. onDetailLoaded fills the banner,
 * price, title and two image lists, and shows the order-list and service icons when hasBuy is set.
 * Buying opens BuyDialog; its choice is kept in commodityResponse, buyNum and buyPos before an
 * address lookup. A found address opens the confirm route with those values, while a missing one
 * opens the address form with request code 4, whose RESULT_OK starts the lookup again.
 */
package com.lj.module_shop.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.base.core.mvp.address.AddressView;
import com.base.core.mvp.address.Presenter;
import com.base.core.mvp.detail.DetailPresenter;
import com.base.core.mvp.detail.DetailView;
import app.util.AppCache;
import com.bumptech.glide.Glide;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.model.MallDetailResponse;
import com.miriria.base_self_innovate.model.vo.MallAddressVo;
import com.lj.module_shop.R;
import com.lj.module_shop.R2;
import com.lj.module_shop.dialog.BuyDialog;
import com.lj.module_shop.dialog.ConnectDlg;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

@Route(path = "/shop/commodity")
public class CommodityActivity extends BaseActivity implements DetailView, AddressView {

    /**
     * Id of the item whose detail is requested in onCreate.
     */
    @Autowired
    public String target;

    @BindView(R2.id.banner)
    public Banner banner;

    @BindView(R2.id.tv_price)
    public TextView tv_price;

    @BindView(R2.id.tv_title)
    public TextView tv_title;

    @BindView(R2.id.ll_notice_imgs)
    public LinearLayout ll_notice_imgs;

    @BindView(R2.id.ll_detail_imgs)
    public LinearLayout ll_detail_imgs;

    @BindView(R2.id.img_order_list)
    public ImageView img_order_list;

    @BindView(R2.id.img_service)
    public ImageView img_service;

    public DetailPresenter detailPresenter;

    public Presenter addressPresenter;

    /**
     * Null until onDetailLoaded runs; onClick checks this before opening BuyDialog.
     */
    public MallDetailResponse detailResponse;

    /**
     * The response BuyDialog hands back, forwarded to the confirm route; it is separate from
     * detailResponse.
     */
    public MallDetailResponse commodityResponse;

    /**
     * Keep the dialog's quantity and position across the asynchronous address lookup, until
     * onAddressLoaded forwards them.
     */
    public int buyNum, buyPos;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparent();
        setContentView(R.layout.activity_commodity);
        setStatusBarTextBlack();
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        detailPresenter = new DetailPresenter(this);
        addressPresenter = new Presenter(this);
        // The dialog is dismissed by onMessageShow, onDetailLoaded, onNoAddress or
        // onAddressLoaded, whichever the presenter calls.
        showProgressDlg();
        detailPresenter.getDetail(target);
    }

    @Override
    public void onMessageShow(String msg) {
        dissmissProgressDlg();
        showCustomToast(msg);
    }

    @Override
    public void onDetailLoaded(MallDetailResponse response) {
        if (response.isHasBuy()) {
            img_order_list.setVisibility(View.VISIBLE);
            img_service.setVisibility(View.VISIBLE);
        }
        dissmissProgressDlg();
        showDetail(response);
    }

    @Override
    public void onNoAddress() {
        dissmissProgressDlg();
        // Request code 4 is the one onActivityResult checks for before retrying the address
        // lookup.
        ARouter.getInstance().build("/shop/address").navigation(CommodityActivity.this, 4);
    }

    @Override
    public void onAddressLoaded(MallAddressVo addressVo) {
        dissmissProgressDlg();
        ARouter.getInstance().build("/shop/confirm")
                .withSerializable("address", addressVo)
                .withSerializable("commodity", commodityResponse)
                .withInt("num", buyNum)
                .withInt("pos", buyPos)
                .navigation(this);
    }

    @Override
    public void onSaveSuccess() {

    }

    public final void showDetail(MallDetailResponse response) {
        detailResponse = response;
        banner.setBannerStyle(2);
        //设置图片加载器，图片加载器在下方
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(response.getMallItemVo().getComUrls());
        banner.isAutoPlay(true);
        banner.setDelayTime(2000);
        banner.setIndicatorGravity(7);
        banner.start();


        // Adds one full-width ImageView per detail URL, inserted at index i so the images appear
        // in list order; Glide fills each one as it loads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < response.getMallItemVo().getComDetailUrls().size(); i++) {
                    ImageView imageView = new ImageView(CommodityActivity.this);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    Glide.with(CommodityActivity.this)
                            .load(response.getMallItemVo().getComDetailUrls().get(i))
                            .into(imageView);
                    ll_detail_imgs.addView(imageView, i);
                }
            }
        });

        tv_price.setText(response.getMallItemVo().getDisplayPrice() + "");
        tv_title.setText(response.getMallItemVo().getTitle());

        // Same as the detail images, for the notice URLs in ll_notice_imgs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < response.getMallItemVo().getComNoticeUrls().size(); i++) {
                    ImageView imageView = new ImageView(CommodityActivity.this);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    Glide.with(CommodityActivity.this)
                            .load(response.getMallItemVo().getComNoticeUrls().get(i))
                            .into(imageView);
                    ll_notice_imgs.addView(imageView, i);
                }
            }
        });
    }

    @OnClick({R2.id.back, R2.id.tv_buy, R2.id.img_service, R2.id.img_order_list})
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.tv_buy) {
            // Nothing to buy until the detail has come.
            if (detailResponse == null) return;
            // Needs at least one cover URL, since the first one is the dialog's image.
            final BuyDialog dialog = new BuyDialog(this, detailResponse.getMallItemVo().getComUrls().get(0), new BuyDialog.OnBuyListener() {
                @Override
                public void onBuy(MallDetailResponse response, int num, int pos) {
                    showProgressDlg();
                    commodityResponse = response;
                    buyNum = num;
                    buyPos = pos;
                    // The result arrives through onAddressLoaded or onNoAddress, and both dismiss
                    // the progress dialog shown above.
                    addressPresenter.getAddress();
                }
            }, detailResponse);
            dialog.show();
        } else if (v.getId() == R.id.img_service) {
            // Title and content come from the cached config response, which must already be loaded
            // when the icon is tapped.
            ConnectDlg dlg = new ConnectDlg(this, AppCache.getConfigResponse().getConfigVo().getMallTitle(), AppCache.getConfigResponse().getConfigVo().getMallContent(),
                    new ConnectDlg.OnCopyListener() {
                        @Override
                        public void copy(String wechat) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // 将文本内容放到系统剪贴板里。
                            cm.setPrimaryClip(ClipData.newPlainText("wechat", wechat));
                            showCustomToast("复制成功");
                        }
                    });
            dlg.show();
        } else if (v.getId() == R.id.img_order_list) {
            ARouter.getInstance().build("/shop/orderlist").navigation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the address form means a save succeeded, so the lookup is run again to
        // continue the purchase with the saved address.
        if (resultCode == RESULT_OK && requestCode == 4) {
            addressPresenter.getAddress();
        }
    }

    /**
     * Loads each banner path with Glide, center-cropped into the banner's ImageView.
     */
    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).centerCrop().into(imageView);
        }
    }
}
