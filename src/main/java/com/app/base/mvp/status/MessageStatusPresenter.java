/*
 * Reuses FollowPresenter's user-detail request through an adapter ReadStatusListener. The adapter
 * forwards success and failure to a MessageStatusListener and drops begin and finish.
 * updateMessageStatus just calls getUserDetail.
 */
package com.app.base.mvp.status;

import com.miriria.base_self_innovate.model.vo.UserDetailResponse;

import app.common.core.mvp.user.FollowPresenter;
import app.common.core.mvp.user.ReadStatusListener;

/**
 * 收到“需要更新用户信息”的命令后重新取用户详情（含是否被冻结），走用户详情接口
 */
public class MessageStatusPresenter extends FollowPresenter {

    public MessageStatusPresenter(MessageStatusListener view) {
        // The adapter is built before super runs, so it can capture only the constructor
        // parameter, not instance fields.
        super(new ReadStatusListener() {
            @Override
            public void getUserSuccess(UserDetailResponse response) {
                view.getUserFreezeSucc(response);
            }

            @Override
            public void getUserFailed(String msg) {
                view.getUserFreezeFailed(msg);
            }

            @Override
            public void onBegin() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void updateMessageStatus(long userId, long toUserId) {
        getUserDetail(userId, toUserId);
    }
}
