/*
 * Reads two serializable string lists and one string from the activity's own intent, so only
 * extras put under these three keys by whoever launches EditHobbyActivity reach its fields.
 */
package com.selrono.onetwght.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills EditHobbyActivity's labels, hobbys and userId from the launching intent when
 * ARouter.inject(this) runs in onCreate; an absent extra keeps the field's default.
 */
class `EditHobbyActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws if target is null or is not an EditHobbyActivity.
        val substitute = target as EditHobbyActivity
        substitute.labels =
            substitute.intent.getSerializableExtra("hobbies_data_id") as ArrayList<String>? ?: substitute.labels
        substitute.hobbys =
            substitute.intent.getSerializableExtra("selected_hobby") as ArrayList<String>? ?: substitute.hobbys
        // getString returns the current userId when the key is missing or maps to null; the elvis
        // covers an intent that has no extras bundle at all.
        substitute.userId = substitute.intent.extras?.getString("user_id", substitute.userId) ?: substitute.userId
    }
}
