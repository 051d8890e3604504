/*
 * Fills SysMsgActivity.conversationId from the launching intent's "sys_conversation_id" extra,
 * keeping the field's current value when there are no extras or the key is missing; SysMsgActivity
 * runs this through ARouter.inject before it builds its conversation.
 */
package com.yy.chat.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SysMsgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SysMsgActivity substitute = (SysMsgActivity)target;
    substitute.conversationId = substitute.getIntent().getExtras() == null ? substitute.conversationId : substitute.getIntent().getExtras().getString("sys_conversation_id", substitute.conversationId);
  }
}
