/*
 * Callbacks for a fetched user page as a UserVo list, or a failure message.
 */
package app.userlist;

import com.miriria.base_self_innovate.model.vo.UserVo;

import java.util.List;

import app.core.mvp.base.BaseView;

public interface UserListView extends BaseView {
    void GetUserListSuccess(List<UserVo> userVoList);
    void GetUserListFailed(String message);
}
