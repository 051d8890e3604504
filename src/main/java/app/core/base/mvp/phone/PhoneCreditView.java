/*
 * Outcome of PhoneCreditPresenter.submitPhone: the submitted number on success, otherwise the
 * failure message.
 */
package app.core.base.mvp.phone;

/**
 * 会员话费特权：提交充值手机号的回调
 */
public interface PhoneCreditView {

    void onPhoneCreditSuccess(String phone);

    void onPhoneCreditFail(String message);
}
