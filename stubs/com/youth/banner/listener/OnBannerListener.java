/*
 * Stand-in for com.youth.banner.listener.OnBannerListener of the Banner 1.4 library
 * (com.youth:banner), whose 1.x API is not served: told which page was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
