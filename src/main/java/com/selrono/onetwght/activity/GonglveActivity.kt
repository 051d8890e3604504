/*
 * Shows one strategy entry's title and content with a back button and a scrollable content area.
 * Callers start it through jump, which puts a GonglveListEntity into the "data" extra that
 * initView reads back.
 */
package com.selrono.onetwght.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.miriria.base_self_innovate.base_.BaseActivity
import com.selrono.onetwght.R
import com.selrono.onetwght.entity.GonglveListEntity

@Route(path = "/app/strategy")
class GonglveActivity : BaseActivity() {
    companion object {
        private val TAG = "StrategyDetailActivity"
        fun jump(context: Context, homeData: GonglveListEntity) {
            val intent = Intent(context, GonglveActivity::class.java)
            intent.putExtra("data", homeData)
            // NEW_TASK lets jump start the activity from a context that is not itself an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    fun  initView(){
        // The cast expects the "data" extra that jump sets; if it is missing, casting null to this
        // non-null type throws.
        val data = intent.getSerializableExtra("data") as GonglveListEntity
        findViewById<RelativeLayout>(R.id.rl_title).setBackgroundColor(0xff270c6e.toInt())
        findViewById<TextView>(R.id.tv_title).setText("攻略详情")
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.tv_strategy_title).setText(data.title)
        findViewById<TextView>(R.id.tv_content).setText(data.content)
        // ScrollingMovementMethod lets the TextView scroll long content by itself.
        findViewById<TextView>(R.id.tv_content).setMovementMethod(ScrollingMovementMethod.getInstance())
        findViewById<ImageView>(R.id.img_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        findViewById<TextView>(R.id.tv_right).visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before initView looks up its views.
        setContentView(com.belrenix.belrenix.R.layout.activity_gonglve)
        fullScreen(false)
        initView()
    }
}
