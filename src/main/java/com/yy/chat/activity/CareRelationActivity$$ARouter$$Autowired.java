/*
 * Copies the int extra "type" from CareRelationActivity's launch intent into its relationType
 * field when ARouter injection runs.
 */
package com.yy.chat.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CareRelationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CareRelationActivity substitute = (CareRelationActivity)target;
    // The field's current value is passed as the default, so a missing extra leaves relationType
    // unchanged (0 unless set earlier).
    substitute.relationType = substitute.getIntent().getIntExtra("type", substitute.relationType);
  }
}
