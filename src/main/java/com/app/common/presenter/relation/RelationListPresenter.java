/*
 * Loads one page of a user's relation list and reports it to a RelationListView together with the
 * list total. The begin and end hooks are empty.
 */
package com.app.common.presenter.relation;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;
import com.miriria.base_self_innovate.model.vo.RelationResponse;

import java.util.Map;

import app.util.JsonUtils;

public class RelationListPresenter {
    private RelationListView view;

    public RelationListPresenter(RelationListView view) {
        this.view = view;
    }

    /*关系列表：listType 5 谁看过我，6 特别关心；page 从 1 开始*/
    public void loadRelations(long userId, int listType, int page, int pageSize) {
        NetWorkRequest.relationList(userId, listType, page, pageSize, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(NetWordResult result) {
                // The data payload is cast to a map whose "list" entry holds this page's items and
                // whose "total" entry holds a count of all items.
                Map<?, ?> data = (Map<?, ?>) result.getData();
                // Casting to Number and calling intValue accepts any numeric type the parser
                // produced; for example, 42.0 becomes 42.
                view.showRelations(JsonUtils.parseObjectList(data.get("list"), RelationResponse.class), ((Number) data.get("total")).intValue());
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                view.onLoadFailed(message);
            }

            @Override
            public void onEnd() {

            }
        }));
    }
}
