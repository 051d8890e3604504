/*
 * Requests a page of users with sort and online filters, parses the data into UserVo objects, and
 * reports to the UserListView between onBegin and onFinish. Both outcomes are recorded as JSON
 * user tags through TagBridge.
 */
package app.userlist;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;
import com.miriria.base_self_innovate.model.vo.UserVo;

import java.util.List;

import app.util.JsonUtils;
import app.util.TagBridge;

public class UserListPresenter {

    private UserListView view;

    public UserListPresenter(UserListView view) {
        this.view = view;
    }

    public void getUserList(Long userId, int page, int pageSize, int sort, int online) {
        NetWorkRequest.getUserList(userId, page, pageSize, sort, online, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {
                view.onBegin();
            }

            @Override
            public void onSuccess(NetWordResult result) {
                TagBridge.addUserTag("userList  success:" + JsonUtils.toJson(result));
                // Reaching onSuccess is not enough on its own: only a result code of 0 or 1000 is
                // parsed as a list. For example, code 500 goes to GetUserListFailed with the
                // result's own message.
                if (result.getCode() == 0 || result.getCode() == 1000) {
                    List<UserVo> userVoList = JsonUtils.parseObjectList(result.getData(), UserVo.class);
                    view.GetUserListSuccess(userVoList);
                } else {
                    view.GetUserListFailed(result.getMessage());
                }
            }

            @Override
            public void onFail(NetWordResult err, String message) {
                TagBridge.addUserTag("userList  onFail:" + JsonUtils.toJson(err));
                // The message comes from the error result object, not from the callback's message
                // argument.
                view.GetUserListFailed(err.getMessage());
            }

            @Override
            public void onEnd() {
                view.onFinish();
            }
        }));
    }
}
