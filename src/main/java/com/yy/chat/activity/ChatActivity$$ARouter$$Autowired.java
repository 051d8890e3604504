/*
 * Fills ChatActivity's @Autowired fields from the launching Intent when ARouter.inject runs for
 * that activity. Each extra is read with the field's current value as the default, so a missing
 * key leaves the field as it was. The SerializationService lookup is stored but not used by these
 * four fields.
 */
package com.yy.chat.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ChatActivity substitute = (ChatActivity)target;
        substitute.toUserId = substitute.getIntent().getLongExtra("toUserId", substitute.toUserId);
        // The String extras go through getExtras(), which can be null, so both the null check and
        // the default keep the existing value when no extras bundle exists.
        substitute.toUserName = substitute.getIntent().getExtras() == null ? substitute.toUserName : substitute.getIntent().getExtras().getString("toUserName", substitute.toUserName);
        substitute.toUserImId = substitute.getIntent().getExtras() == null ? substitute.toUserImId : substitute.getIntent().getExtras().getString("toUserImId", substitute.toUserImId);
        substitute.hasRelationCare = substitute.getIntent().getBooleanExtra("hasRelationCare", substitute.hasRelationCare);
    }
}
