/*
 * Receives one page of relations with the overall count, or the failure message.
 */
package com.app.common.presenter.relation;

import com.miriria.base_self_innovate.model.vo.RelationResponse;

import java.util.List;

public interface RelationListView {

    /*relations 为这一页，total 为全部条数*/
    void showRelations(List<RelationResponse> relations, int total);

    void onLoadFailed(String msg);
}
