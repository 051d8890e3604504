/*
 * Callbacks LoginPresenter uses to deliver a parsed login response or a failure message.
 */
package app.login;

import com.miriria.base_self_innovate.model.LoginResponse;

import app.core.mvp.base.BaseView;

public interface LoginView extends BaseView {
    void onLoginSuccess( LoginResponse loginResponse );
    void onLoginFail( String message );
}
