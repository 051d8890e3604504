/*
 * Presenters call onBegin and onFinish from their request's begin and end hooks. Implementing
 * onMessageShow is optional.
 */
package app.core.mvp.base;

/**
 * Shared by the views of the app presenters: start and end of a request, and a message to show.
 */
public interface BaseView {

    void onBegin();

    void onFinish();

    /**
     * Empty by default: some views (VerifyPhoneActivity, CareRelationActivity) do not show these
     * messages.
     */
    default void onMessageShow(String message) {
    }
}
