/*
 * Reads the launching intent of a Result2Activity and overwrites user and score only when the
 * matching serializable extra is present.
 */
package com.selrono.onetwght.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.onetwght.entity.UserEntity

/**
 * This injector fills Result2Activity.user and score from the launching intent. It runs when
 * ARouter.inject(this) is called in onCreate.
 */
class `Result2Activity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as Result2Activity
        substitute.user =
            substitute.intent.getSerializableExtra("user") as ArrayList<UserEntity>? ?: substitute.user
        // The extra has to be an Integer array (Array<Int>); an IntArray is a different class and
        // would fail this cast with a ClassCastException.
        substitute.score =
            substitute.intent.getSerializableExtra("score") as Array<Int>? ?: substitute.score
    }
}
