package com.dl.module_topic.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;

import com.miriria.base_self_innovate.model.OnlineResponse;
import com.dl.module_topic.R;

import u3988.u42e3.u42e3.u42e3.u20b2_2;

public class TopicAdapter extends BGARecyclerViewAdapter<OnlineResponse> {

    public TopicAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_topic);
    }

    @Override
    public void Њ(u20b2_2 helper, int position, OnlineResponse model) {
        // A dataType of 1 shows the user block and hides the topic block. Any other value does the
        // reverse, so exactly one block is visible per row.
        helper.㻇(R.id.userLl, model.getDataType() == 1 ? View.VISIBLE : View.GONE);
        helper.㻇(R.id.topicLl, model.getDataType() == 1 ? View.GONE : View.VISIBLE);
        if (model.getMatchUserVo()!=null){
            // A sex of 1 picks the boy icon, and every other value picks the girl icon.
            helper.Њ(R.id.topicSexTv, model.getMatchUserVo().getSex().byteValue() == 1 ?R.mipmap.topic_boy:R.mipmap.topic_girl);
            helper.Ꭳ(R.id.topicTv, model.getMatchUserVo().getTopic());
        }
        if (model.getOnlineUserVo()!=null){
            helper.Ꭳ(R.id.nickTv,model.getOnlineUserVo().getUserName());
            helper.Ꭳ(R.id.cityTv,model.getOnlineUserVo().getAddress());
            helper.Ꭳ(R.id.sexTv,model.getOnlineUserVo().getSex()==1?"男":"女");
            helper.Ꭳ(R.id.timeTv,model.getOnlineUserVo().getLoginTimeDesc());
        }
    }


}
