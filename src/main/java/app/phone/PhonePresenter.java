/*
 * Updates the user's phone number with a code and reports success or the failure message to the
 * PhoneView.
 */
package app.phone;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;

/**
 * PhonePresenter
 * 手机号更新P层
 */
public class PhonePresenter {
    private PhoneView view;

    public PhonePresenter(PhoneView view) {
        this.view = view;
    }

    public void updatePhone(String phone, String code) {
        // The begin and end hooks are empty, so no onBegin or onFinish reaches the view. On
        // failure the view gets only the message string, not the result.
        NetWorkRequest.updatePhone(phone, code, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onFail(NetWordResult result, String message) {
                view.onPhoneUpdateFail(message);
            }

            @Override
            public void onSuccess(NetWordResult result) {
                view.onPhoneUpdateSuccess();
            }
            @Override
            public void onEnd() {

            }

        }));
    }
}
