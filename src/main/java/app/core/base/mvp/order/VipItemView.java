/*
 * Single callback for OrderPresenter, receiving both successful and failed order replies.
 */
package app.core.base.mvp.order;

import com.miriria.base_self_innovate.base_network.NetWordResult;

/**
 * 下单的回调：requestCode 是下单时的支付方式
 */
public interface VipItemView {

    void onResult(NetWordResult result, int requestCode);
}
