/*
 * View callbacks for the interest-tag request; HobbyPresenter calls one of the two between
 * BaseView's begin and finish.
 */
package com.shared.core.mvp.hobby;

import com.miriria.base_self_innovate.base_network.NetWordResult;

import app.core.mvp.base.BaseView;

public interface HobbyListener extends BaseView {

    void getHobbySuccess(NetWordResult result);

    void getHobbyFailed(NetWordResult result, String message);
}
