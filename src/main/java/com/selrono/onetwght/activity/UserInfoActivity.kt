/*
 * Shows a user profile handed in through the router and opens a chat with that user on request.
 * onCreate loads the layout, lets ARouter inject the "user" extra, creates the presenter and fills
 * the views from that entity. Tapping tv_connect sends the logged-in and viewed user ids to the
 * presenter. The result comes back through the UserView callbacks: success navigates to the chat
 * route, while failure or messages show a toast.
 */
package com.selrono.onetwght.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.miriria.base_self_innovate.base_.BaseActivity
import com.miriria.base_self_innovate.model.vo.UserDetailResponse
import app.util.AppCache as AppUtil
import com.belrenix.belrenix.R
import com.selrono.onetwght.R.id
import com.selrono.onetwght.entity.UserEntity

import com.module.profile.mvp.user.UserInfoPresenter
import com.module.profile.mvp.user.UserView

@Route(path = "/app/user")
class UserInfoActivity : BaseActivity(), UserView {


    /**
     * Stays null until onCreate assigns it, and the connect click dereferences it with !!.
     */
    var presenter: UserInfoPresenter? = null

    @JvmField
    @Autowired(name = "user")
    var user = UserEntity("", "", 0, "", 0, 0, "", 0, "", 0, 0, "", "", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        // Fills the @Autowired fields from the intent extras
        ARouter.getInstance().inject(this)
        fullScreen(true)
        // Created before any listener is set, so a click always finds a presenter.
        presenter = UserInfoPresenter(this)
        // Loads the avatar URL into img_head with a circular crop.
        Glide.with(this).load(user.face).apply(RequestOptions.bitmapTransform(CircleCrop())).into(findViewById<ImageView>(id.img_head))
        val tvName = findViewById<TextView>(id.tv_name)
        tvName.text = user.name
        val tvSign = findViewById<TextView>(id.tv_sign)
        tvSign.text = user.sign
        val tvSex = findViewById<TextView>(id.tv_sex)
        tvSex.text = getSex(user.sex)
        val tvAge = findViewById<TextView>(id.tv_age)
        tvAge.text = user.age.toString() + ""
        val tvCity = findViewById<TextView>(id.tv_city)
        tvCity.text = user.workCity
        val tvHobby = findViewById<TextView>(id.tv_hobby)
        tvHobby.text = user.hobby

        findViewById<ImageView>(id.img_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        findViewById<TextView>(id.tv_connect).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               // Sends the logged-in user's id from the cached login response, then the viewed
               // user's id.
               presenter!!.getUserInfo(AppUtil.getLoginResponse().userVo.userId, user.userId)
            }

        })


    }


    override fun getUserFailed(msg: String?) {
        showCustomToast(msg!!)
    }

    override fun getUserSuccess(item: UserDetailResponse?) {
        // Passes the returned user's id, nick, IM id and relation flag to the chat screen; a null
        // item throws at !!.
        ARouter.getInstance().build("/chat/chat")
                .withLong("toUserId", item!!.userVo.userId)
                .withString("toUserName", item.userVo.nick)
                .withString("toUserImId", item.userVo.imId)
                .withBoolean("hasRelationCare", item.isHasRelationCare)
                .navigation()
    }

    override fun onBegin() {

    }

    override fun onFinish() {
    }

    override fun onMessageShow(msg: String?) {
        showCustomToast(msg!!)
    }


    /**
     * Only 1 maps to "男"; every other value, including 0, gives "女".
     */
    private fun getSex(sex: Byte): String {
        if (sex.toInt() == 1) {
            return "男"
        }
        return "女"
    }
}
