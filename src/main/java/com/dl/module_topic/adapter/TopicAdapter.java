/*
 * Binds each OnlineResponse row into the item_topic layout, showing either a user panel or a topic
 * panel and filling whichever nested user object the row carries.
 */
package com.dl.module_topic.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.miriria.base_self_innovate.model.OnlineResponse;
import com.dl.module_topic.R;

public class TopicAdapter extends BGARecyclerViewAdapter<OnlineResponse> {

    public TopicAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_topic);
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, OnlineResponse model) {
        // A data type of 1 shows only the user panel; any other value shows only the topic panel,
        // so exactly one of the two is visible per row.
        helper.setVisibility(R.id.userLl, model.getDataType() == 1 ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.topicLl, model.getDataType() == 1 ? View.GONE : View.VISIBLE);
        // Each nested object is null-checked on its own, so a row lacking one simply leaves those
        // views as the recycled holder last set them.
        if (model.getMatchUserVo()!=null){
            // A sex value of 1 picks topic_boy; every other value, including 0, picks topic_girl.
            helper.setBackgroundRes(R.id.topicSexTv, model.getMatchUserVo().getSex().byteValue() == 1 ?R.mipmap.topic_boy:R.mipmap.topic_girl);
            helper.setText(R.id.topicTv, model.getMatchUserVo().getTopic());
        }
        if (model.getOnlineUserVo()!=null){
            helper.setText(R.id.nickTv,model.getOnlineUserVo().getUserName());
            helper.setText(R.id.cityTv,model.getOnlineUserVo().getAddress());
            // Sex 1 shows "男" and any other value shows "女".
            helper.setText(R.id.sexTv,model.getOnlineUserVo().getSex()==1?"男":"女");
            helper.setText(R.id.timeTv,model.getOnlineUserVo().getLoginTimeDesc());
        }
    }


}
