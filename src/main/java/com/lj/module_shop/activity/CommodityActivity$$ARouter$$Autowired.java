/*
 * Reads the "target" string extra of the launching intent into CommodityActivity.target, which
 * onCreate passes to the detail request.
 */
package com.lj.module_shop.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommodityActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommodityActivity substitute = (CommodityActivity)target;
    // With no extras bundle or no such key, target keeps its prior value, which is null on a new
    // activity.
    substitute.target = substitute.getIntent().getExtras() == null ? substitute.target : substitute.getIntent().getExtras().getString("target", substitute.target);
  }
}
