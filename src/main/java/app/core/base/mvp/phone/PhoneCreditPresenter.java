/*
 * Submits the phone number that should receive a member's call credit and reports the outcome to a
 * PhoneCreditView. The begin and end hooks are empty, so the view shows no loading state.
 */
package app.core.base.mvp.phone;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;

public class PhoneCreditPresenter {
    private PhoneCreditView view;

    public PhoneCreditPresenter(PhoneCreditView view) {
        this.view = view;
    }

    /*会员提交接收话费的手机号*/
    public void submitPhone(String phone) {
        NetWorkRequest.vipPhone(phone, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(NetWordResult result) {
                // The success callback echoes the submitted number, not anything from the server
                // reply.
                view.onPhoneCreditSuccess(phone);
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                view.onPhoneCreditFail(message);
            }

            @Override
            public void onEnd() {

            }
        }));
    }
}
