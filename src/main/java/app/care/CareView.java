/*
 * Callbacks CarePresenter uses to report a care request's outcome.
 */
package app.care;

import com.miriria.base_self_innovate.base_network.NetWordResult;

import app.core.mvp.base.BaseView;

public interface CareView extends BaseView {
    void onCareSuccess();
    void onCareFail(NetWordResult result, String message);
}
