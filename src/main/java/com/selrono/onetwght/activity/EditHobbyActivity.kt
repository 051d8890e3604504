/*
 * Lets the user pick hobbies from a fixed list and send the chosen ones as an update. ARouter
 * injects the full label list, the user's current hobbies and the user id, and initLabels turns
 * them into HobbyEntity rows in data and counts the marked ones in selectNum. Adapter clicks flip
 * a row and keep selectNum in step. The confirm button joins the selected names with commas, puts
 * them with the user id into params and passes them to UpdatePresenter.updateUser; the result
 * comes back through updateSuccess or updateFailed.
 */
package com.selrono.onetwght.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.miriria.base_self_innovate.base_.BaseActivity
import com.miriria.base_self_innovate.base_network.NetWordResult
import com.selrono.onetwght.R
import com.selrono.onetwght.adapter.HobbyAdapter
import com.selrono.onetwght.entity.HobbyEntity
import app.util.TagBridge
import com.feature.user.info.update.UpdateListener
import com.feature.user.info.update.UpdatePresenter

@Route(path = "/app/edithobby")
class EditHobbyActivity : BaseActivity(), UpdateListener {
    companion object{
        val requestCod = 0x04
    }

    private var updateUserPresenter: UpdatePresenter? = null

    @JvmField
    @Autowired(name = "hobbies_data_id")
    var labels = ArrayList<String>()

    @JvmField
    @Autowired(name = "selected_hobby")
    var hobbys = ArrayList<String>()

    @JvmField
    @Autowired(name = "user_id")
    var userId = ""

    var data= ArrayList<HobbyEntity>()

    // builds the list of all hobbies, marking the ones the user already has
    private fun initLabels(){
        TagBridge.removeUserTag("initLabels hobbys: ${hobbys}")
        // Each label gets one entity, selected when any current hobby equals it; labels [a, b, c]
        // with hobbies [b] give rows a:false, b:true, c:false and selectNum 1, and a hobby listed
        // twice still counts its label once.
        labels.forEach { s->
            val entity = HobbyEntity(s,false)
            data.add(entity)
            hobbys.forEach { s2->
                if(s2 ==  s){
                    entity.selected = true
                }
            }
            if (entity.selected) {
                selectNum++
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.belrenix.belrenix.R.layout.activity_edit_hobby)
        // Injection must come before initLabels, which reads the labels and hobbys that ARouter
        // fills in here.
        ARouter.getInstance().inject(this)
        fullScreen(true)
        updateUserPresenter = UpdatePresenter(this)
        initLabels()

        findViewById<ImageView>(R.id.img_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        findViewById<TextView>(R.id.tv_title).setText("编辑兴趣")
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
        // The colour literal is beyond Int range, so Kotlin types it as Long; toInt keeps its low
        // 32 bits, which is the ARGB value setBackgroundColor takes.
        findViewById<RelativeLayout>(R.id.rl_title).setBackgroundColor(0xff270c6e.toInt())
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).setText("确定")
        findViewById<TextView>(R.id.tv_right).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var builder = StringBuilder()
                // Rows selected at tap time are joined in list order; with b and c selected the
                // builder holds "b,c," before its last comma is removed.
                for (i in 0 until data.size){
                    if(data[i].selected){
                        builder.append(data[i].name + ",")
                    }
                }
                if(builder.isNotEmpty()){
                    // Counts above 5 are refused. This is checked after the empty case, so an
                    // empty selection gets the other toast.
                    if(selectNum > 5){
                        showCustomToast("只能选择五项")
                        return
                    }
                    // drop the trailing comma
                    builder.delete(builder.length-1,builder.length)
                    TagBridge.removeUserTag("hobbies: ${builder.toString()}")
                    TagBridge.removeUserTag("EditHobby user_id${userId}")
                    params["userId"] = userId
                    params["hobbys"]  = builder.toString()
                    updateUserPresenter?.updateUser(params)
                    // RESULT_OK is set before finish so the starting activity receives it, and it
                    // is set before any update result has been reported.
                    setResult(Activity.RESULT_OK)
                    finish()
                }else{
                    showCustomToast("请选择最少一项内容")
                }

            }

        })
        findViewById<RecyclerView>(R.id.rlv).layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)

        adapter = HobbyAdapter(this,data,object : HobbyAdapter.ClickListener{
            override fun onClick(position: Int) {
                // Flipping the flag and moving selectNum by one keeps selectNum equal to the
                // number of selected rows, which the limit of five on confirm depends on.
                data[position].selected = !data[position].selected
                if(data.get(position).selected){
                    selectNum++
                }else{
                    selectNum--
                }

                adapter!!.notifyDataSetChanged()
            }

        })
        findViewById<RecyclerView>(R.id.rlv).adapter = adapter

        adapter!!.notifyDataSetChanged()
    }

    override fun onMessageShow(msg: String?) {
    }

    /**
     * Number of selected rows in data, set by initLabels and by the row click handler.
     */
    var selectNum = 0

    /**
     * Request fields filled on confirm under the keys userId and hobbys.
     */
    val params: MutableMap<String, String> = HashMap()

    var adapter: HobbyAdapter? = null

    /**
     * UpdateListener callback; this activity was given to UpdatePresenter as its listener in
     * onCreate.
     */
    override fun updateSuccess(netWordResult: NetWordResult?) {
        showCustomToast("更改成功")
        TagBridge.removeUserTag("netWordResult ${netWordResult?.getData().toString()}${netWordResult?.getMessage()}")
    }

    override fun updateFailed(msg: String?) {
        showCustomToast("更改失败")
        TagBridge.removeUserTag("error：${msg}")
    }

    override fun onBegin() {
    }

    override fun onFinish() {
    }
}
