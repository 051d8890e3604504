/*
 * Receives the parsed banner list, or a message to show when loading fails.
 */
package com.base.core.mvp.banner;

import com.miriria.base_self_innovate.model.vo.BannerVo;

import java.util.List;

public interface BannerView {

    void showBanner(List<BannerVo> banners);

    void showMessage(String text);
}
