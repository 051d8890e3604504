/*
 * Callbacks for the outcome of a phone number update.
 */
package app.phone;

import app.core.mvp.base.BaseView;

public interface PhoneView extends BaseView {
    void onPhoneUpdateSuccess();
    void onPhoneUpdateFail(String message);
}
