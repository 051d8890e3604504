/*
 * View side of FollowPresenter: adds the user-detail outcome to BaseView's begin and finish hooks.
 */
package app.common.core.mvp.user;

import com.miriria.base_self_innovate.model.vo.UserDetailResponse;

import app.core.mvp.base.BaseView;

public interface ReadStatusListener extends BaseView {

    void getUserSuccess(UserDetailResponse response);

    void getUserFailed(String msg);
}
