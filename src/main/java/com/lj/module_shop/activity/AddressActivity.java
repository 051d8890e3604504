/*
 * Form screen for entering or editing a delivery address: receiver name, phone, a
 * province/city/area triple picked from a bundled JSON asset, and a detail line. onCreate injects
 * the routed extras, binds views, creates the presenter and then calls initView. initView fills
 * the form when addressId is nonzero and installs watchers that switch the save button's
 * background according to whether all four fields are filled. Tapping the region text opens a
 * bottom picker whose selection sets proCode, cityCode and areaCode. Save checks the inputs in
 * order and hands them with the codes to the presenter, and onSaveSuccess returns RESULT_OK to the
 * caller.
 */
package com.lj.module_shop.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.base.core.mvp.address.AddressView;
import com.base.core.mvp.address.Presenter;
import app.util.ValidationUtils;
import app.util.JsonUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.file.util.FileUtil;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.model.NewAreaModel;
import com.miriria.base_self_innovate.model.NewCityModel;
import com.miriria.base_self_innovate.model.NewProvinceModel;
import com.miriria.base_self_innovate.model.vo.MallAddressVo;
import com.lj.module_shop.R;
import com.lj.module_shop.R2;

import java.util.ArrayList;

@Route(path = "/shop/address")
public class AddressActivity extends BaseActivity implements AddressView {

    /**
     * A nonzero value makes initView fill the form from address; the value is passed as is to
     * saveAddress.
     */
    @Autowired
    public long addressId;

    /**
     * Read only when addressId is nonzero, so a caller that sends an id must also send this object
     * or initView dereferences null.
     */
    @Autowired
    public MallAddressVo address;

    @BindView(R2.id.tv_save)
    public TextView tv_save;

    @BindView(R2.id.edt_name)
    public EditText edt_name;

    @BindView(R2.id.edt_phone)
    public EditText edt_phone;

    @BindView(R2.id.edt_address)
    public EditText edt_address;

    @BindView(R2.id.tv_address)
    public TextView tv_address;

    /**
     * Built in onCreate with this activity as its view, so its results arrive through
     * onMessageShow and onSaveSuccess.
     */
    public Presenter addressPresenter;

    /**
     * The selected region's codes, sent with the save request; they stay zero until the prefill or
     * a picker selection sets them.
     */
    public int cityCode, areaCode, proCode;

    /**
     * Must run after ButterKnife.bind and injection, since it reads both the bound views and the
     * injected fields.
     */
    public final void initView() {
        if (addressId != 0) {
            proCode = address.getProCode();
            cityCode = address.getCityCode();
            areaCode = address.getAreaCode();

            edt_name.setText(address.getName());
            edt_phone.setText(address.getPhone());
            edt_address.setText(address.getAddress());
            tv_address.setText(address.getProStr() + " " + address.getCityStr() + " " + address.getAreaStr());
        }
        // The watchers are added only after the setText calls above, so the prefill does not fire
        // them; this delayed check gives a complete prefilled form the active background. It never
        // sets the inactive one.
        edt_name.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isComplete = checkFormComplete();
                if (isComplete) {
                    tv_save.setBackgroundResource(R.drawable.bg_btn_buy);
                }
            }
        }, 100);

        // Each of the three text watchers rechecks on every edit. tv_address has no watcher, so
        // picking a region does not refresh the background until one of the text fields changes.
        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean isComplete = checkFormComplete();
                if (isComplete) {
                    tv_save.setBackgroundResource(R.drawable.bg_btn_buy);
                } else {
                    tv_save.setBackgroundResource(R.drawable.bg_btn_buy_unenable);
                }
            }
        });
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean isComplete = checkFormComplete();
                if (isComplete) {
                    tv_save.setBackgroundResource(R.drawable.bg_btn_buy);
                } else {
                    tv_save.setBackgroundResource(R.drawable.bg_btn_buy_unenable);
                }
            }
        });
        edt_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean isComplete = checkFormComplete();
                if (isComplete) {
                    tv_save.setBackgroundResource(R.drawable.bg_btn_buy);
                } else {
                    tv_save.setBackgroundResource(R.drawable.bg_btn_buy_unenable);
                }
            }
        });
    }

    @OnClick({R2.id.back, R2.id.tv_address, R2.id.tv_save})
    public void onClick(View view) {
        // Dispatch compares against R.id values, while the annotation lists R2 ids.
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.tv_address) {
            loadAreaData();
        } else if (view.getId() == R.id.tv_save) {
            /**
             * 保存地址
             */
            if (ValidationUtils.isEmpty(edt_name.getText().toString())) {
                showCustomToast("请填写收货人");
                return;
            }
            if (!ValidationUtils.isPhoneNumber(edt_phone.getText().toString())) {
                showCustomToast("请填写正确的手机号");
                return;
            }
            if (ValidationUtils.isEmpty(tv_address.getText().toString())) {
                showCustomToast("请选择省市区");
                return;
            }
            if (ValidationUtils.isEmpty(edt_address.getText().toString())) {
                showCustomToast("请填写详细地址");
                return;
            }
            // addressId is sent as received, which is zero when no extra was supplied.
            addressPresenter.saveAddress(addressId, edt_name.getText().toString(), edt_phone.getText().toString(), proCode, cityCode, areaCode, edt_address.getText().toString());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(true);
        // The layout must be inflated before ButterKnife.bind, because binding looks up each view
        // in it.
        setContentView(R.layout.activity_address);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        addressPresenter = new Presenter(this);
        ARouter.getInstance().inject(this);
        // Runs last, because it needs the bound views, the injected fields and the presenter.
        initView();
    }

    @Override
    public void onMessageShow(String msg) {
        showCustomToast(msg);
    }

    @Override
    public void onSaveSuccess() {
        // CommodityActivity starts this screen with request code 4 and reruns its address lookup
        // on RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * No action; this screen reacts only to save results and messages.
     */
    @Override
    public void onAddressLoaded(MallAddressVo addressVo) {

    }

    /**
     * No action, for the same reason as onAddressLoaded.
     */
    @Override
    public void onNoAddress() {

    }

    /**
     * Checks only that each field is non-empty, without the phone format check, so the active
     * background does not guarantee that save will pass.
     */
    public final boolean checkFormComplete() {
        return ValidationUtils.isNotEmpty(edt_name.getText().toString()) &&
                ValidationUtils.isNotEmpty(edt_phone.getText().toString()) &&
                ValidationUtils.isNotEmpty(edt_address.getText().toString()) &&
                ValidationUtils.isNotEmpty(tv_address.getText().toString());
    }

    /**
     * Reads and parses the asset again on every tap of the region text, then passes three parallel
     * lists to the picker.
     */
    public final void loadAreaData() {
        //获取assets目录下的json文件数据
        String jsonDatas = FileUtil.readAssetFile(this, "province.json");
        // The cast requires JsonUtils.parseJsonList to return an ArrayList.
        ArrayList<NewProvinceModel> jsonBeanList = (ArrayList<NewProvinceModel>) JsonUtils.parseJsonList(jsonDatas, NewProvinceModel.class);

        /**
         * 添加省份数据
         */
        ArrayList<NewProvinceModel> options1Items = new ArrayList<>();

        /**
         * 添加城市数据
         */
        ArrayList<ArrayList<NewCityModel>> options2Items = new ArrayList<>();

        /**
         * 添加地区数据
         */
        ArrayList<ArrayList<ArrayList<NewAreaModel>>> options3Items = new ArrayList<>();

        options1Items.addAll(jsonBeanList);
        // Index i of options2Items holds province i's cities, and options3Items.get(i).get(c)
        // holds the areas of city c of province i, so picker positions (1, 0, 2) mean province 1,
        // its first city and that city's third area.
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            options2Items.add(jsonBeanList.get(i).getCityList());//该省的城市列表（第二级）
            ArrayList<ArrayList<NewAreaModel>> province_AreaList = new ArrayList<>();//该省的所有城市的地区列表（第三级）
            options3Items.add(province_AreaList);

            for (int c = 0; c < jsonBeanList.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                province_AreaList.add(jsonBeanList.get(i).getCityList().get(c).getAreaList());//添加该城市的所有地区
            }
        }
        showAreaPicker(options1Items, options2Items, options3Items);
    }

    /**
     * 弹出地址
     */
    public final void showAreaPicker(final ArrayList<NewProvinceModel> options1Items,
                                final ArrayList<ArrayList<NewCityModel>> options2Items,
                                final ArrayList<ArrayList<ArrayList<NewAreaModel>>> options3Items) {

        // The listener turns the three selected positions into codes and a space-joined label,
        // using the same nesting the lists were built with.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                proCode = options1Items.get(options1).getCode();
                cityCode = options2Items.get(options1).get(options2).getCode();
                areaCode = options3Items.get(options1).get(options2).get(options3).getCode();

                String tx = options1Items.get(options1).getName()
                        + " " + options2Items.get(options1).get(options2).getName()
                        + " " + options3Items.get(options1).get(options2).get(options3).getName();
                tv_address.setText(tx);
            }
        }).setLineSpacingMultiplier(2.5f).setTextColorCenter(0xff333333).setSubmitColor(0xff270c6e).isDialog(true).build();

        // Both side margins are set to zero so the picker content spans the dialog's full width.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pvOptions.getDialogContainerLayout().getLayoutParams();

        int itemViewWidth = 0;
        layoutParams.leftMargin = itemViewWidth;
        layoutParams.rightMargin = itemViewWidth;

        // Shows the dialog window at full width along the bottom of the screen, with a transparent
        // background and no window animation.
        Window window = pvOptions.getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.trans);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.alpha = 1.0f; // 对话框透明度
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
        windowParams.gravity = Gravity.BOTTOM; // 设置对话框显示在底部
        window.setAttributes(windowParams);
        window.setWindowAnimations(0);
        // The three lists must stay index-aligned with one another, or the positions reported to
        // the listener address the wrong entries.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show(false);//显示当前弹窗

    }
}
