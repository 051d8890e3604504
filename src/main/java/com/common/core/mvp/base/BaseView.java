/*
 * Extends the app-wide page callbacks with onCancellation, for pages that must react to it.
 */
package com.common.core.mvp.base;

/**
 * 页面的基础回调：请求开始、结束、提示信息，另加注销的回调
 */
public interface BaseView extends app.core.mvp.base.BaseView {

    void onCancellation();
}
