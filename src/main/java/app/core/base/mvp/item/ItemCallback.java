/*
 * View side of ItemPresenter, which reports a failed request through onVipItemsError and a reply
 * with no readable items through onVipItemsLoadFailed.
 */
package app.core.base.mvp.item;

import com.miriria.base_self_innovate.model.VipItemResponse;

import app.core.mvp.base.BaseView;

/**
 * 会员套餐列表的回调
 */
public interface ItemCallback extends BaseView {

    void showVipItems(VipItemResponse response);

    /*请求失败*/
    void onVipItemsError(String message);

    /*答复里读不出套餐*/
    void onVipItemsLoadFailed(String message);
}
