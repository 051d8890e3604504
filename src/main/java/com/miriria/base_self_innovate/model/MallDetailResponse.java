/*
 * Pairs a MallItemVo with a hasBuy flag; the flag reads false and the item null unless set.
 */
package com.miriria.base_self_innovate.model;

import com.miriria.base_self_innovate.model.vo.MallItemVo;

import java.io.Serializable;

/**
 * 商品详情：商品本身，以及当前用户是否买过它
 */
public class MallDetailResponse implements Serializable {
    private boolean hasBuy;
    private MallItemVo mallItemVo;

    public boolean isHasBuy() {
        return hasBuy;
    }

    public MallItemVo getMallItemVo() {
        return mallItemVo;
    }
}
