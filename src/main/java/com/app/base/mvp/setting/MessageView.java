/*
 * View side of SettingPresenter: adds an account-cancellation callback to BaseView's hooks.
 */
package com.app.base.mvp.setting;

import app.core.mvp.base.BaseView;

public interface MessageView extends BaseView {

    void onCancellation();
}
