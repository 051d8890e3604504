/*
 * Requests the membership item list and drives an ItemCallback through begin, one outcome and
 * finish. Unlike the other presenters here, it converts the whole result into VipItemResponse
 * rather than only its data payload.
 */
package app.core.base.mvp.item;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;
import com.miriria.base_self_innovate.model.VipItemResponse;

import app.util.JsonUtils;

public class ItemPresenter {
    private ItemCallback view;

    public ItemPresenter(ItemCallback view) {
        this.view = view;
    }

    /*获取会员套餐*/
    public void loadItems() {
        NetWorkRequest.vipItems(new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {
                view.onBegin();
            }

            @Override
            public void onSuccess(NetWordResult result) {
                VipItemResponse response = JsonUtils.fromObject(result, VipItemResponse.class);
                // A reply that converts to nothing, or that has no data, counts as a load failure.
                // It is reported with the server's message instead of showing an empty list.
                if (response == null || response.getData() == null) {
                    view.onVipItemsLoadFailed(result.getMessage());
                } else {
                    view.showVipItems(response);
                }
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                view.onVipItemsError(message);
            }

            @Override
            public void onEnd() {
                view.onFinish();
            }
        }));
    }
}
