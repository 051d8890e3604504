/*
 * Result callbacks for a profile update: the raw result on success, the message text on failure.
 */
package com.feature.user.info.update;

import com.miriria.base_self_innovate.base_network.NetWordResult;

import app.core.mvp.base.BaseView;

public interface UpdateListener extends BaseView {

    void updateSuccess(NetWordResult result);

    void updateFailed(String error);
}
