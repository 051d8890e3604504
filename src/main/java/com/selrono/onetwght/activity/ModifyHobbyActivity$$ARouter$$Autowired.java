/*
 * Copies the launching intent's extras into ModifyHobbyActivity's @Autowired fields, and runs when
 * that activity calls ARouter inject in onCreate. Missing list or UserVo extras leave those fields
 * null.
 */
package com.selrono.onetwght.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miriria.base_self_innovate.model.vo.UserVo;

import java.util.ArrayList;

public class ModifyHobbyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyHobbyActivity substitute = (ModifyHobbyActivity)target;
    // Unchecked casts of serializable extras, so a value of another type fails at its first use as
    // a String list.
    substitute.selectedHobbyList = (ArrayList<java.lang.String>) substitute.getIntent().getSerializableExtra("selectedHobbyList");
    substitute.allList = (ArrayList<java.lang.String>) substitute.getIntent().getSerializableExtra("allList");
    // userId keeps its current value when the intent has no extras or no "user_id" key.
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("user_id", substitute.userId);
    substitute.user = (UserVo) substitute.getIntent().getSerializableExtra("UserVo");
  }
}
