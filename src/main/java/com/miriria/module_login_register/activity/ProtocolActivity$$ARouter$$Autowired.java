/*
 * Fills ProtocolActivity's protocolType from the launching intent's int extra named PROTOCOL_TYPE,
 * the name given in the field's Autowired annotation.
 */
package com.miriria.module_login_register.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProtocolActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  
  @Override
  public void inject(Object target) {
    this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProtocolActivity protocolActivity = (ProtocolActivity)target;
    // Passing the field's current value as the default means an intent without the extra leaves
    // protocolType as it was, which is 0 on a new activity.
    protocolActivity.protocolType = protocolActivity.getIntent().getIntExtra("PROTOCOL_TYPE", protocolActivity.protocolType);
  }
}
