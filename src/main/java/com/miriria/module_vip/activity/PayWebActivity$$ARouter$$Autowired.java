/*
 * Fills PayWebActivity.url from the launching intent's ROUTER_PARAM_URL extra. When the intent has
 * no extras or lacks that key, the field keeps its existing value.
 */
package com.miriria.module_vip.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayWebActivity substitute = (PayWebActivity)target;
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("ROUTER_PARAM_URL", substitute.url);
  }
}
