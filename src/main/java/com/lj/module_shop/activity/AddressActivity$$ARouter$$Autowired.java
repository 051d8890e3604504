/*
 * Copies the launch intent's extras into an AddressActivity's injectable fields: the numeric
 * addressId and the serialized address object.
 */
package com.lj.module_shop.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miriria.base_self_innovate.model.vo.MallAddressVo;

public class AddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddressActivity substitute = (AddressActivity)target;
    // The current field value is the default, so a missing extra leaves addressId unchanged, which
    // is zero on a fresh activity.
    substitute.addressId = substitute.getIntent().getLongExtra("addressId", substitute.addressId);
    // getSerializableExtra returns null when the extra is absent, so address may be null.
    substitute.address = (MallAddressVo) substitute.getIntent().getSerializableExtra("address");
  }
}
