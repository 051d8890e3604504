/*
 * Sends a care operation for a user through NetWorkRequest.careOp and reports to the CareView,
 * passing nothing on success and the raw result plus message on failure.
 */
package app.care;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;

public class CarePresenter {
    private CareView view;

    public CarePresenter(CareView view) {
        this.view = view;
    }

    public void sendCare(long userId, int type) {
        // The begin and end hooks are left empty, so the view gets no onBegin or onFinish call
        // from this request.
        NetWorkRequest.careOp(userId, type, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(NetWordResult result) {
                view.onCareSuccess();
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                view.onCareFail(result, message);
            }

            @Override
            public void onEnd() {

            }
        }));
    }
}
