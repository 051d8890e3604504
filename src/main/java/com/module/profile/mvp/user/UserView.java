package com.module.profile.mvp.user;

import app.common.core.mvp.user.ReadStatusListener;

/**
 * 用户信息的回调：与 FollowPresenter 的 ReadStatusListener 相同（getUserSuccess / getUserFailed）
 */
public interface UserView extends ReadStatusListener {
}
