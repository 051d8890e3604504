/*
 * Single callback for ReleaseTopicPresenter, receiving both successful and failed replies
 * unparsed.
 */
package com.base.core.mvp.release;

import com.miriria.base_self_innovate.base_network.NetWordResult;

public interface ReleaseTopicView {

    /*发布话题的结果：成功码表示已提交审核，其余的带着服务器的提示*/
    void onReleaseResult(NetWordResult netWordResult);
}
