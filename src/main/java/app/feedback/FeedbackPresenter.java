/*
 * Submits feedback text and a contact string, blocks overlapping submissions with a flag, and
 * tells the FeedbackView of success or shows the failure message.
 */
package app.feedback;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;

import app.util.TagBridge;

public class FeedbackPresenter {
    private FeedbackView view;

    public FeedbackPresenter(FeedbackView view) {
        this.view = view;
    }

    /**
     * Set before the request starts and cleared only in onEnd, so any call made in between returns
     * at once without sending a second request.
     */
    private boolean submitting = false;

    public void submitFeedback(String content, String contract) {
        if (submitting) return;
        submitting = true;
        NetWorkRequest.feedback(content, contract, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onFail(NetWordResult result, String message) {
                view.onMessageShow(message);
            }

            @Override
            public void onSuccess(NetWordResult result) {
                view.onFeedBakc();
            }

            @Override
            public void onEnd() {
                // Clearing the flag here lets the next submitFeedback call go through; a TagBridge
                // user tag is removed first.
                TagBridge.removeUserTag("意见反馈完成");
                submitting = false;
            }
        }));
    }
}
