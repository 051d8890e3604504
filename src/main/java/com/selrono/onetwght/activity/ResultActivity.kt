/*
 * Shows three candidate profiles as a matching quiz: each attribute row (work city, age, hobby,
 * constellation, height, weight) lists the three users' values in shuffled order, and the viewer
 * picks one cell per row. onCreate injects the routed user list and loads each avatar. It then
 * calls initView to wire the tap handlers and initData to fill the rows. Each tap clears its row's
 * styling, stores the cell text in a matching field and raises that row's flag. Once all six rows
 * have a pick, confirm counts how many picks equal each user's own values and forwards the scored
 * list to /app/result2.
 */
package com.selrono.onetwght.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.miriria.base_self_innovate.base_.BaseActivity
import com.belrenix.belrenix.R
import com.selrono.onetwght.R.id
import com.selrono.onetwght.entity.UserEntity
import app.util.JsonUtils
import app.util.TagBridge
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import java.util.ArrayList
import java.util.Collections

/**
 * ARouter opens this screen by this path, and the generated Autowired class fills user from the
 * "user" extra.
 */
@Route(path = "/app/result")
class ResultActivity : BaseActivity() {

    @Autowired(name = "user")
    @JvmField
    var user = ArrayList<UserEntity>()

    /**
     * Indexed by showImage minus one: showImage 1 to 3 picks the man icons and 4 to 6 the woman
     * icons. For example, showImage 5 loads images[4], woman_icon_2. Any value outside 1 to 6
     * throws ArrayIndexOutOfBoundsException.
     */
    private val images = arrayOf(
        R.mipmap.man_icon_1,
        R.mipmap.man_icon_2,
        R.mipmap.man_icon_3,
        R.mipmap.woman_icon_1,
        R.mipmap.woman_icon_2,
        R.mipmap.woman_icon_3,
    )


    /**
     * age through weight hold the value of the last tapped cell in each row. The numeric ones are
     * parsed back from cell text that initData writes from the users' own fields.
     */
    var age = 0
    var area = ""
    var hobby = ""
    var constellation = ""
    var height = 0
    var weight = 0
    /**
     * One score per user index. Each ends between 0 and 6, because six attributes are compared.
     */
    private var finalScore = arrayOf(0,0,0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullScreen(false)
        setContentView(R.layout.activity_result)
        // Injection must come before the avatar loads below. Until it runs, user is the empty
        // default and user[0] would throw IndexOutOfBoundsException.
        ARouter.getInstance().inject(this)

        // showImage is 1-based
        Glide.with(this).load(images[user[0].showImage - 1])
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(findViewById<ImageView>(id.img_head1))

        Glide.with(this).load(images[user[1].showImage - 1])
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(findViewById<ImageView>(id.img_head2))

        Glide.with(this).load(images[user[2].showImage - 1])
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(findViewById<ImageView>(id.img_head3))

        fullScreen(true)
        // initView sets the listeners and title, while initData sets the cell text. The listeners
        // read that text only at tap time, so the order of these two calls does not change the
        // result.
        initView()
        initData()
    }

    private fun initData() {
        // Shuffling a copy leaves user in its routed order, which the confirm handler relies on to
        // match scores to user indices.
        val userTempList = ArrayList<UserEntity>()
        userTempList.addAll(user)
        // Each row is reshuffled on its own, so a value's column says nothing about its owner. One
        // user's city may sit in column 1 while their age sits in column 3.
        Collections.shuffle(userTempList)
        findViewById<TextView>(id.tv_area1).text = userTempList[0].workCity
        findViewById<TextView>(id.tv_area2).text = userTempList[1].workCity
        findViewById<TextView>(id.tv_area3).text = userTempList[2].workCity
        Collections.shuffle(userTempList)
        // The age, height and weight cells must hold plain integers, because the tap handlers call
        // toInt on this text and any other text would throw NumberFormatException.
        findViewById<TextView>(id.tv_age1).text = "" + userTempList[0].age.toString()
        findViewById<TextView>(id.tv_age2).text = "" + userTempList[1].age.toString()
        findViewById<TextView>(id.tv_age3).text = "" + userTempList[2].age.toString()
        Collections.shuffle(userTempList)
        findViewById<TextView>(id.tv_hobby1).text = userTempList[0].hobby
        findViewById<TextView>(id.tv_hobby2).text = userTempList[1].hobby
        findViewById<TextView>(id.tv_hobby3).text = userTempList[2].hobby
        Collections.shuffle(userTempList)
        findViewById<TextView>(id.tv_constellation1).text = userTempList[0].constellation
        findViewById<TextView>(id.tv_constellation2).text = userTempList[1].constellation
        findViewById<TextView>(id.tv_constellation3).text = userTempList[2].constellation
        Collections.shuffle(userTempList)
        findViewById<TextView>(id.tv_height1).text = "" + userTempList[0].height.toString()
        findViewById<TextView>(id.tv_height2).text = "" + userTempList[1].height.toString()
        findViewById<TextView>(id.tv_height3).text = "" + userTempList[2].height.toString()
        Collections.shuffle(userTempList)
        findViewById<TextView>(id.tv_weight1).text = "" + userTempList[0].weight.toString()
        findViewById<TextView>(id.tv_weight2).text = "" + userTempList[1].weight.toString()
        findViewById<TextView>(id.tv_weight3).text = "" + userTempList[2].weight.toString()

    }


    /**
     * Each flag becomes true on the first tap in its row and is never cleared in this class, so
     * one pick per row is enough to unlock confirm for good.
     */
    var selectArea = false
    var selectAge = false
    var selectHobby = false
    var selectConstellation = false
    var selectHeight = false
    var selectWeight = false

    /**
     * Each reset helper restores all three cells of one row to the unselected background and text
     * colour. Once the tapped cell is highlighted afterwards, only one cell per row looks
     * selected.
     */
    private fun resetAge() {
        findViewById<TextView>(id.tv_age1).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_age2).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_age3).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_age1).setTextColor(0xFFB8B6FF.toInt())
        findViewById<TextView>(id.tv_age2).setTextColor(0xFFB8B6FF.toInt())
        findViewById<TextView>(id.tv_age3).setTextColor(0xFFB8B6FF.toInt())
    }

    private fun resetArea() {
        findViewById<TextView>(id.tv_area1).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_area2).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_area3).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_area1).setTextColor(0xFFB8B6FF.toInt())
        findViewById<TextView>(id.tv_area2).setTextColor(0xFFB8B6FF.toInt())
        findViewById<TextView>(id.tv_area3).setTextColor(0xFFB8B6FF.toInt())
    }

    private fun resetConstellation() {
        findViewById<TextView>(id.tv_constellation1).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_constellation2).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_constellation3).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_constellation1).setTextColor(0xFFB8B6FF.toInt())
        findViewById<TextView>(id.tv_constellation2).setTextColor(0xFFB8B6FF.toInt())
        findViewById<TextView>(id.tv_constellation3).setTextColor(0xFFB8B6FF.toInt())
    }

    private fun resetHeight() {
        findViewById<TextView>(id.tv_height1).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_height2).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_height3).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_height1).setTextColor(0xFFB8B6FF.toInt())
        findViewById<TextView>(id.tv_height2).setTextColor(0xFFB8B6FF.toInt())
        findViewById<TextView>(id.tv_height3).setTextColor(0xFFB8B6FF.toInt())
    }

    private fun resetHobby() {
        findViewById<TextView>(id.tv_hobby1).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_hobby2).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_hobby3).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_hobby1).setTextColor(0xFFB8B6FF.toInt())
        findViewById<TextView>(id.tv_hobby2).setTextColor(0xFFB8B6FF.toInt())
        findViewById<TextView>(id.tv_hobby3).setTextColor(0xFFB8B6FF.toInt())
    }


    private fun resetWeight() {
        findViewById<TextView>(id.tv_weight1).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_weight2).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_weight3).setBackgroundResource(R.drawable.bg_result_item)
        findViewById<TextView>(id.tv_weight1).setTextColor(0xFFB8B6FF.toInt())
        findViewById<TextView>(id.tv_weight2).setTextColor(0xFFB8B6FF.toInt())
        findViewById<TextView>(id.tv_weight3).setTextColor(0xFFB8B6FF.toInt())
    }

    /**
     * Confirm is enabled only when all six flags are true, and
     * nothing here disables it again.
     */
    private fun setSelectView(view: TextView) {
        // Only the tapped cell is styled here. Callers must reset the row first, or a cell picked
        // earlier in that row stays highlighted.
        view.setBackgroundResource(R.drawable.bg_result_item_selected)
        view.setTextColor(Color.WHITE)
        // Every handler raises its row's flag before calling this, so the tap that completes the
        // sixth row is the one that enables confirm, with no extra tap needed.
        if (selectArea && selectAge && selectHobby && selectConstellation && selectHeight && selectWeight) {
            findViewById<TextView>(id.tv_confirm).isEnabled = true
            findViewById<TextView>(id.tv_confirm)
                .setBackgroundResource(R.drawable.bg_register_phone_enable)
        }
    }


    @SuppressLint("SetTextI18n")
    fun initView() {
        findViewById<TextView>(id.tv_right).visibility = View.GONE
        // Leaving through the back icon drops all picks, and nothing is forwarded.
        findViewById<ImageView>(id.img_back).setOnClickListener(object : View.OnClickListener {
            //点击事件
            override fun onClick(v: View) {
                finish()
            }
        })

        findViewById<TextView>(id.tv_title).text = "精准匹配"
        findViewById<RelativeLayout>(id.rl_title).setBackgroundColor(0xFF351B86.toInt())
        findViewById<TextView>(id.tv_title).setTextColor(Color.WHITE)

        // All eighteen cell handlers follow one order: reset the row, raise its flag, highlight
        // the cell, then copy the cell text into the matching field. Tapping another cell in the
        // same row simply overwrites that field.
        findViewById<TextView>(id.tv_area1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetArea()
                selectArea = true
                setSelectView(findViewById<TextView>(id.tv_area1))
                area = findViewById<TextView>(id.tv_area1).text.toString()
            }
        })

        findViewById<TextView>(id.tv_area2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetArea()
                selectArea = true
                setSelectView(findViewById<TextView>(id.tv_area2))
                area = findViewById<TextView>(id.tv_area2).text.toString()
            }
        })

        findViewById<TextView>(id.tv_area3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetArea()
                selectArea = true
                setSelectView(findViewById<TextView>(id.tv_area3))
                area = findViewById<TextView>(id.tv_area3).text.toString()
            }
        })

        findViewById<TextView>(id.tv_age1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetAge()
                selectAge = true
                setSelectView(findViewById<TextView>(id.tv_age1))
                // The text is parsed to Int so confirm can compare it with the user's age as a
                // number. The height and weight handlers do the same.
                age = findViewById<TextView>(id.tv_age1).text.toString().toInt()
            }
        })

        findViewById<TextView>(id.tv_age2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetAge()
                selectAge = true
                setSelectView(findViewById<TextView>(id.tv_age2))
                age = findViewById<TextView>(id.tv_age2).text.toString().toInt()
            }
        })

        findViewById<TextView>(id.tv_age3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetAge()
                selectAge = true
                setSelectView(findViewById<TextView>(id.tv_age3))
                age = findViewById<TextView>(id.tv_age3).text.toString().toInt()
            }
        })

        findViewById<TextView>(id.tv_hobby1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetHobby()
                selectHobby = true
                setSelectView(findViewById<TextView>(id.tv_hobby1))
                hobby = findViewById<TextView>(id.tv_hobby1).text.toString()
            }
        })

        findViewById<TextView>(id.tv_hobby2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetHobby()
                selectHobby = true
                setSelectView(findViewById<TextView>(id.tv_hobby2))
                hobby = findViewById<TextView>(id.tv_hobby2).text.toString()
            }
        })

        findViewById<TextView>(id.tv_hobby3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetHobby()
                selectHobby = true
                setSelectView(findViewById<TextView>(id.tv_hobby3))
                hobby = findViewById<TextView>(id.tv_hobby3).text.toString()
            }
        })

        findViewById<TextView>(id.tv_constellation1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetConstellation()
                selectConstellation = true
                setSelectView(findViewById<TextView>(id.tv_constellation1))
                constellation = findViewById<TextView>(id.tv_constellation1).text.toString()
            }
        })

        findViewById<TextView>(id.tv_constellation2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetConstellation()
                selectConstellation = true
                setSelectView(findViewById<TextView>(id.tv_constellation2))
                constellation = findViewById<TextView>(id.tv_constellation2).text.toString()
            }
        })

        findViewById<TextView>(id.tv_constellation3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetConstellation()
                selectConstellation = true
                setSelectView(findViewById<TextView>(id.tv_constellation3))
                constellation = findViewById<TextView>(id.tv_constellation3).text.toString()
            }
        })

        findViewById<TextView>(id.tv_height1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetHeight()
                selectHeight = true
                setSelectView(findViewById<TextView>(id.tv_height1))
                height = findViewById<TextView>(id.tv_height1).text.toString().toInt()
            }
        })

        findViewById<TextView>(id.tv_height2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetHeight()
                selectHeight = true
                setSelectView(findViewById<TextView>(id.tv_height2))
                height = findViewById<TextView>(id.tv_height2).text.toString().toInt()
            }
        })

        findViewById<TextView>(id.tv_height3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetHeight()
                selectHeight = true
                setSelectView(findViewById<TextView>(id.tv_height3))
                height = findViewById<TextView>(id.tv_height3).text.toString().toInt()
            }
        })

        findViewById<TextView>(id.tv_weight1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetWeight()
                selectWeight = true
                setSelectView(findViewById<TextView>(id.tv_weight1))
                weight = findViewById<TextView>(id.tv_weight1).text.toString().toInt()
            }
        })

        findViewById<TextView>(id.tv_weight2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetWeight()
                selectWeight = true
                setSelectView(findViewById<TextView>(id.tv_weight2))
                weight = findViewById<TextView>(id.tv_weight2).text.toString().toInt()
            }
        })

        findViewById<TextView>(id.tv_weight3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetWeight()
                selectWeight = true
                setSelectView(findViewById<TextView>(id.tv_weight3))
                weight = findViewById<TextView>(id.tv_weight3).text.toString().toInt()
            }
        })

        findViewById<TextView>(id.tv_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // every attribute that matches the selection adds one point to that user's score,
                // counted afresh on each confirm
                finalScore = arrayOf(0,0,0)
                // Scores are stored by list position, so a fourth user would index past
                // finalScore. For example, say a user has age 25 and workCity "A", and the picks
                // are age 25 and area "A" with no other matches. That user scores 2.
                for(i in 0 until user.size){
                    if(age == user[i].age){
                        finalScore[i]++
                    }
                    // Area, hobby and constellation are compared as exact strings. They match only
                    // because the picked text was copied straight from a user's own field.
                    if(area == user[i].workCity){
                        finalScore[i]++
                    }
                    if(hobby == user[i].hobby){
                        finalScore[i]++
                    }
                    if(constellation == user[i].constellation){
                        finalScore[i]++
                    }
                    if(height == user[i].height){
                        finalScore[i]++
                    }
                    // A separate tag names the index of each user whose weight matches, recorded
                    // before the combined score tag.
                    if(weight == user[i].weight){
                        finalScore[i]++
                        TagBridge.addUserTag("weight:${i}")
                    }
                }
                // The whole score array is serialised to JSON and recorded as one tag.
                TagBridge.addUserTag("finalScore:${JsonUtils.toJson(finalScore)}")
                // Scores are written into the same UserEntity objects that are sent on, so this
                // activity's list also keeps the latest scores until the next confirm overwrites
                // them.
                user[0].scroe = finalScore[0]
                user[1].scroe = finalScore[1]
                user[2].scroe = finalScore[2]
                // The scored list travels under the same "user" key this screen reads, as a
                // serializable extra.
                ARouter.getInstance().build("/app/result2")
                    .withSerializable("user",user)
                    .navigation(this@ResultActivity)
            }
        })

    }
}
