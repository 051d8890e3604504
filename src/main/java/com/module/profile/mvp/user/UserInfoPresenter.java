/*
 * Forwards both ids unchanged to the inherited getUserDetail, so results come back through the
 * UserView passed to the constructor.
 */
package com.module.profile.mvp.user;

import app.common.core.mvp.user.FollowPresenter;

/**
 * 用户信息：userId 为自己，toUserId 为要取的用户（取自己的信息时两者相同），走用户详情接口
 */
public class UserInfoPresenter extends FollowPresenter {

    public UserInfoPresenter(UserView view) {
        super(view);
    }

    public void getUserInfo(long userId, long toUserId) {
        getUserDetail(userId, toUserId);
    }
}
