/*
 * Stand-in for youth Banner 1.4's com.youth.banner.listener.OnBannerListener (only Banner 2.x, another
 * API, is served): told which page was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
