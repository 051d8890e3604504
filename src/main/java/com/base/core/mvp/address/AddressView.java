/*
 * Callbacks for the address Presenter: save success, a loaded address, no address yet, or a
 * message to show.
 */
package com.base.core.mvp.address;

import com.miriria.base_self_innovate.model.vo.MallAddressVo;

public interface AddressView {

    void onMessageShow(String msg);

    void onSaveSuccess();

    void onAddressLoaded(MallAddressVo addressVo);

    void onNoAddress();
}
