/*
 * Receives the outcome of UserRequest.loadCircleDetail: the converted post on success, or the raw
 * result and message on failure.
 */
package app.common.core.mvp.circle;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.model.vo.CircleListRespone;

public interface UserRequestCallback {

    void onCircleDetailSuccess(CircleListRespone circle);

    void onCircleDetailFailed(NetWordResult result, String msg);
}
