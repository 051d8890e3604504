/*
 * Shows the top three matches from a list of users that ARouter injects under "user". initView
 * sorts that list by score, highest first, then fills three fixed slots with avatar, match
 * percentage, name, sex and age, hobby, height, constellation and weight from entries 0, 1 and 2.
 * Tapping a slot opens the "/app/user" route with that slot's user passed as a serializable extra.
 */
package com.selrono.onetwght.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.miriria.base_self_innovate.base_.BaseActivity
import com.selrono.onetwght.R
import com.selrono.onetwght.entity.UserEntity
import com.bumptech.glide.load.resource.bitmap.CircleCrop

@Route(path  = "/app/result2")
class Result2Activity : BaseActivity() {

    @JvmField
    @Autowired(name = "user")
    var user = ArrayList<UserEntity>()

    @JvmField
    @Autowired(name = "score")
    var score = Array<Int>(3){0}

    fun initView(){
        findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).setText("匹配结果")
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
        // Sorts in place, so the click listeners below, which read user[0] to user[2] when tapped,
        // open the same users each slot shows; ties keep their injected order because this sort is
        // stable.
        user.sortByDescending { it.scroe }
        // Glide ties each load to this activity's lifecycle and crops the avatar to a circle.
        Glide.with(this).load(user[0].face).apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(findViewById<ImageView>(R.id.img_head1))
        Glide.with(this).load(user[1].face).apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(findViewById<ImageView>(R.id.img_head2))
        Glide.with(this).load(user[2].face).apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(findViewById<ImageView>(R.id.img_head3))
        // match shown as a percentage of a score of 6
        findViewById<TextView>(R.id.tv_match1).setText((user[0].scroe/6f*100).toInt().toString()+"%")
        // The same formula applies to every slot; a score of 4 gives 4 / 6 × 100 = 66.67, which
        // toInt cuts to 66, shown as "66%".
        findViewById<TextView>(R.id.tv_match2).setText((user[1].scroe/6f*100).toInt().toString()+"%")
        findViewById<TextView>(R.id.tv_match3).setText((user[2].scroe/6f*100).toInt().toString()+"%")
        findViewById<TextView>(R.id.tv_name1).setText(user[0].name)
        findViewById<TextView>(R.id.tv_name2).setText(user[1].name)
        findViewById<TextView>(R.id.tv_name3).setText(user[2].name)
        // getSex turns the byte into a label, joined to the age with a middle dot.
        findViewById<TextView>(R.id.tv_age1).setText(getSex(user[0].sex) +"·"+user[0].age)
        findViewById<TextView>(R.id.tv_age2).setText(getSex(user[1].sex) +"·" +user[1].age)
        findViewById<TextView>(R.id.tv_age3).setText(getSex(user[2].sex) +"·" +user[2].age)
        findViewById<TextView>(R.id.tv_hobby1).setText("爱好:"+ user[0].hobby)
        findViewById<TextView>(R.id.tv_hobby2).setText("爱好:"+ user[1].hobby)
        findViewById<TextView>(R.id.tv_hobby3).setText("爱好:"+ user[2].hobby)
        findViewById<TextView>(R.id.tv_height1).setText("身高:"+ user[0].height+"cm")
        findViewById<TextView>(R.id.tv_height2).setText("身高:"+ user[1].height+"cm")
        findViewById<TextView>(R.id.tv_height3).setText("身高:"+ user[2].height+"cm")
        findViewById<TextView>(R.id.tv_constellation1).setText("星座:"+ user[0].constellation)
        findViewById<TextView>(R.id.tv_constellation2).setText("星座:"+ user[1].constellation)
        findViewById<TextView>(R.id.tv_constellation3).setText("星座:"+ user[2].constellation)
        findViewById<TextView>(R.id.tv_weight1).setText("体重:"+ user[0].weight+"kg")
        findViewById<TextView>(R.id.tv_weight2).setText("体重:"+ user[1].weight+"kg")
        findViewById<TextView>(R.id.tv_weight3).setText("体重:"+ user[2].weight+"kg")

        findViewById<LinearLayout>(R.id.ll_jump).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Each listener reads its user when tapped and passes it under the "user" key,
                // using this activity as the navigation context.
                ARouter.getInstance().build("/app/user").withSerializable("user",user[0]).navigation(this@Result2Activity)
            }

        })
        findViewById<LinearLayout>(R.id.ar_user_two).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/user").withSerializable("user",user[1]).navigation(this@Result2Activity)
            }

        })
        findViewById<LinearLayout>(R.id.ar_user_three).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/user").withSerializable("user",user[2]).navigation(this@Result2Activity)
            }

        })

        findViewById<ImageView>(R.id.img_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    /**
     * Only the value 1 gives the first label; 0 and every other byte value give the second.
     */
    private fun getSex(sex: Byte): String {
        if(sex.toInt() == 1){
            return "男"
        }else {
            return "女"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullScreen(false)
        setContentView(com.belrenix.belrenix.R.layout.activity_result2)
        // Injection fills user before initView reads it, and the layout is already set so initView
        // can find its views.
        ARouter.getInstance().inject(this)
        initView()
    }
}
