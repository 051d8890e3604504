/*
 * Both methods act on the global TIMManager. refresh compares the cached user's imId with
 * TIMManager's current login user to choose between doing nothing, logging in, or logging out.
 */
package com.app.base.chat;

import com.miriria.base_self_innovate.model.vo.UserVo;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import app.debug.log.DebugLog;
import app.util.AppCache;

/**
 * IM 会话：refresh 让 IM 登录的是当前保存的登录用户（用他的 imId；已登录同一用户时不动），
 * disconnect 退出 IM
 */
public class ChatManager {
    private static ChatManager instance;

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public void refresh() {
        UserVo user = AppCache.getLoginResponse().getUserVo();
        // With no user or no imId there is nothing to log in as, so any existing IM session is
        // closed.
        if (user == null || user.getImId() == null) {
            disconnect();
            return;
        }
        if (user.getImId().equals(TIMManager.getInstance().getLoginUser())) return;
        // The user id, as a string, is passed as the second login argument. Both outcomes are only
        // logged.
        TIMManager.getInstance().login(user.getImId(), String.valueOf(user.getUserId()), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                DebugLog.log("IM login failed " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                DebugLog.log("IM login " + user.getImId());
            }
        });
    }

    public void disconnect() {
        TIMManager.getInstance().logout(null);
    }
}
