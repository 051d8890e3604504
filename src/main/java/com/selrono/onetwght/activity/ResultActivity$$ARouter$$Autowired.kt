/*
 * Fills ResultActivity's user list from the "user" intent extra when ARouter injection runs, and
 * keeps the current list if that extra is absent.
 */
package com.selrono.onetwght.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.onetwght.entity.UserEntity

class `ResultActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives anything other than a
        // ResultActivity.
        val substitute = target as ResultActivity
        substitute.user =
            substitute.intent.getSerializableExtra("user") as ArrayList<UserEntity>? ?: substitute.user
    }
}
