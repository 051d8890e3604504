/*
 * Product detail holder: three lists of image URLs feed the carousel, detail and notice sections,
 * and specs lists the options to choose from.
 */
package com.miriria.base_self_innovate.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品：轮播图、详情图、购买须知图、价格、标题和可选规格
 */
public class MallItemVo implements Serializable {
    private String title;
    /**
     * displayPrice is text ready to show, not a number to compute with.
     */
    private String displayPrice;
    private List<String> comUrls;
    private List<String> comDetailUrls;
    private List<String> comNoticeUrls;
    private List<String> specs;

    public String getTitle() {
        return title;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public List<String> getComUrls() {
        return comUrls;
    }

    public List<String> getComDetailUrls() {
        return comDetailUrls;
    }

    public List<String> getComNoticeUrls() {
        return comNoticeUrls;
    }

    public List<String> getSpecs() {
        return specs;
    }
}
