/*
 * View callback for a feedback submission that succeeded.
 */
package app.feedback;

import app.core.mvp.base.BaseView;

public interface FeedbackView extends BaseView {

    void onFeedBakc();
}
