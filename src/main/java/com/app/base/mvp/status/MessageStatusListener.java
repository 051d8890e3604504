/*
 * Receives MessageStatusPresenter's user-detail outcome: the full response on success, otherwise
 * the failure message.
 */
package com.app.base.mvp.status;

import com.miriria.base_self_innovate.model.vo.UserDetailResponse;

public interface MessageStatusListener {

    void getUserFreezeSucc(UserDetailResponse response);

    void getUserFreezeFailed(String msg);
}
