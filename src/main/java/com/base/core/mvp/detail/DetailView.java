/*
 * Receives the parsed item detail, or a message when loading fails.
 */
package com.base.core.mvp.detail;

import com.miriria.base_self_innovate.model.MallDetailResponse;

public interface DetailView {

    void onDetailLoaded(MallDetailResponse response);

    void onMessageShow(String msg);
}
