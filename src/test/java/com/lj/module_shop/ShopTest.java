/*
 * Covers the shop screens against the test server: the product page, buying through the quantity
 * and option dialog, the address form and its region picker, copying the service contact, and an
 * unknown product. A stub route for /shop/confirm is registered before each test so the purchase
 * flow can finish, and the intent it receives is read for the address, product, quantity and
 * option. Most tests log in with loginAs, open a product by its target id and wait until the title
 * is filled.
 */
package com.lj.module_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.lj.module_shop.activity.AddressActivity;
import com.lj.module_shop.activity.CommodityActivity;
import com.miriria.base_self_innovate.model.ConfigResponse;
import com.miriria.base_self_innovate.model.MallDetailResponse;
import com.miriria.base_self_innovate.model.vo.MallAddressVo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.net.ServerTest;
import app.util.AppCache;
import app.util.JsonUtils;

public class ShopTest extends ServerTest {

    /** /shop/confirm belongs to another part of the program, so a plain Activity stands for it. */
    @Before
    public void confirmRoute() {
        // The route group is added to ARouter at runtime, so navigation to the path only records
        // an intent that the tests can read.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/shop/confirm",
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/shop/confirm", "shop", null, -1, Integer.MIN_VALUE)));
    }

    /** Opens a product as the topic feed's banner does, and waits for its detail. */
    private CommodityActivity open(String target) {
        CommodityActivity activity = Robolectric.buildActivity(CommodityActivity.class,
                new Intent().putExtra("target", target)).setup().get();
        // The detail arrives asynchronously; a non-empty title means it has been applied to the
        // page.
        waitFor(() -> text(activity, R.id.tv_title).length() > 0);
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(com.miriria.base_self_innovate.R.id.tv_content)).getText().toString();
    }

    /** Buys 2 of the second option through the buy dialog. */
    private static void buy(CommodityActivity activity) {
        click(activity.findViewById(R.id.tv_buy));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_reduce));
        // After one reduce the count must read 1; one add then makes it 2, the quantity the
        // confirm intent later carries as num.
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_num)).getText().toString());
        click(dialog.findViewById(R.id.tv_add));
        ((RadioGroup) dialog.findViewById(R.id.rg_spec)).check(2);
        click(dialog.findViewById(R.id.tv_confirm));
        // Confirming must close the dialog before any navigation happens.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aProductShowsItsPicturesPriceAndTitle() {
        loginAs(10001);
        CommodityActivity activity = open("m1001");
        assertEquals("情侣手链一对", text(activity, R.id.tv_title));
        assertEquals("99.00", text(activity, R.id.tv_price));
        // The banner pager holds two pictures, while detail and notice images are added as child
        // views.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) activity.banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(3, activity.ll_detail_imgs.getChildCount());
        assertEquals(1, activity.ll_notice_imgs.getChildCount());
        // not bought yet: no order list, no customer service
        assertEquals(View.GONE, activity.img_service.getVisibility());
        assertEquals(View.GONE, activity.img_order_list.getVisibility());
    }

    @Test
    public void buyingWithoutAnAddressOpensTheFormThenGoesOnToConfirmWithIt() {
        loginAs(10001);
        CommodityActivity activity = open("m1001");
        buy(activity);
        // User 10001 has no address yet, so confirming opens the address form for a result with
        // request code 4.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(4, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // leaving the form without saving asks nothing
        shadowOf(activity).receiveResult(form, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the form as the app opens it: filled, a region picked, saved; its result goes back to the product
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, form).setup().get();
        ((EditText) address.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) address.findViewById(R.id.edt_phone)).setText("13912345678");
        ((EditText) address.findViewById(R.id.edt_address)).setText("长安街 1 号");
        click(address.findViewById(R.id.tv_address));
        // Confirming the picker without moving any wheel takes its initial selection, which later
        // shows up as the area in the confirm intent.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        click(address.tv_save);
        waitFor(address::isFinishing);
        // Hands the form's result code and data back to the product page, which then goes on to
        // the confirm route.
        shadowOf(activity).receiveResult(form, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        // The address and product travel as Serializable extras, the count as num and the option
        // index as pos.
        MallAddressVo sent = (MallAddressVo) confirm.getSerializableExtra("address");
        assertEquals("张三", sent.getName());
        assertEquals("东城区", sent.getAreaStr());
        assertEquals("情侣手链一对", ((MallDetailResponse) confirm.getSerializableExtra("commodity")).getMallItemVo().getTitle());
        assertEquals(2, confirm.getIntExtra("num", 0));
        assertEquals(1, confirm.getIntExtra("pos", -1));

        // buying again goes straight on with the saved address
        buy(activity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // No form opens this time; the address saved above is sent.
        assertEquals("东城区", ((MallAddressVo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("address")).getAreaStr());
    }

    /** Taps the item that many rows below the middle of the (seven-row) wheel. */
    private static void tapBelow(WheelPicker wheel, int rows) {
        // The wheel's centre plus rows seventh-parts of its height: on a 700 px wheel, two rows
        // down is 350 + 200 = 550.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 7f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Down and up at the same point and time make a tap, not a scroll.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void theAddressFormRefusesAWrongPhoneAndSavesTheAddress() {
        loginAs(10001);
        AddressActivity form = Robolectric.buildActivity(AddressActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("12345");
        ((EditText) form.findViewById(R.id.edt_address)).setText("长安街 1 号");
        click(form.findViewById(R.id.tv_address));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheels sit in the second child of the container two levels above the OK button.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.button1).getParent().getParent()).getChildAt(1);
        // The province wheel is moved three rows, and the city and area wheels one row each.
        for (int level = 0; level < 3; level++) tapBelow((WheelPicker) wheels.getChildAt(level), level == 0 ? 3 : 1);
        click(picker.findViewById(android.R.id.button1));
        assertEquals("广东省 深圳市 南山区", text(form, R.id.tv_address));

        click(form.findViewById(R.id.tv_save));
        // A five-digit phone is refused with a toast, and nothing reaches the server.
        assertEquals("请填写正确的手机号", toast());
        assertNull(server.addresses.get(10001L));

        ((EditText) form.findViewById(R.id.edt_phone)).setText("13912345678");
        click(form.findViewById(R.id.tv_save));
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonObject saved = server.addresses.get(10001L);
        assertEquals("13912345678", saved.get("phone").getAsString());
        // The server stores city and area separately; joined, they give the picked names.
        assertEquals("深圳市南山区", saved.get("cityStr").getAsString() + saved.get("areaStr").getAsString());
    }

    @Test
    public void aBuyerCopiesTheServiceContact() {
        // The service contact comes from configVo, so the server's config is placed in AppCache
        // before the page opens.
        AppCache.setConfigResponse(JsonUtils.fromJson("{configVo:" + server.data.get("configVo") + "}", ConfigResponse.class));
        loginAs(10002);
        CommodityActivity activity = open("m1001");
        // User 10002 counts as a buyer, so the order list and service icons show.
        assertEquals(View.VISIBLE, activity.img_order_list.getVisibility());
        click(activity.img_service);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("客服微信", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        click(dialog.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be the contact from the config.
        assertEquals("shop_service01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
    }

    @Test
    public void anUnknownProductOnlyTellsWhy() {
        loginAs(10001);
        CommodityActivity activity = Robolectric.buildActivity(CommodityActivity.class,
                new Intent().putExtra("target", "nope")).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The failure is reported only by a toast; the latest dialog must already be closed, and
        // the title stays empty.
        assertEquals("商品不存在", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(activity, R.id.tv_title));
        click(activity.findViewById(R.id.tv_buy)); // nothing to buy
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSaveButtonLightsOnlyWhenTheFormIsCompleteAndEachGapIsNamed() {
        loginAs(10001);
        AddressActivity form = Robolectric.buildActivity(AddressActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13912345678");
        click(form.tv_save);
        // The checks run in order: with name and phone filled, the first gap named is the region.
        assertEquals("请选择省市区", toast());

        click(form.findViewById(R.id.tv_address));
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        click(form.tv_save);
        assertEquals("请填写详细地址", toast());
        // The save button's background shows whether the form is complete; it uses the disabled
        // drawable while the detail line is empty.
        assertEquals(R.drawable.bg_btn_buy_unenable, shadowOf(form.tv_save.getBackground()).getCreatedFromResId());

        ((EditText) form.findViewById(R.id.edt_address)).setText("长安街 1 号");
        // Filling the detail address switches to the enabled drawable at once, without a tap.
        assertEquals(R.drawable.bg_btn_buy, shadowOf(form.tv_save.getBackground()).getCreatedFromResId());
        ((EditText) form.findViewById(R.id.edt_name)).setText(" ");
        // A whitespace-only name counts as missing again, so saving names the receiver as the gap
        // and keeps the form open.
        assertEquals(R.drawable.bg_btn_buy_unenable, shadowOf(form.tv_save.getBackground()).getCreatedFromResId());
        click(form.tv_save);
        assertEquals("请填写收货人", toast());
        assertFalse(form.isFinishing());
    }
}
