/*
 * Shows the signed-in user's profile (avatar, nick, sex, age, city, hobbies and VIP state) from
 * the cached login response, rebinding the views on every resume. When the activity is created,
 * HobbyPresenter fetches the full hobby label list into labels, which is passed to the
 * hobby-editing route. Picking a location reads province and city data from an asset JSON file and
 * opens a two-level picker set to the user's current place. The chosen codes are sent through
 * UpdatePresenter, which reports back to this fragment as its UpdateListener.
 */
package com.selrono.onetwght.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.miriria.base_self_innovate.base_network.NetWordResult
import com.miriria.base_self_innovate.model.vo.UserVo
import com.belrenix.belrenix.R
import com.selrono.onetwght.activity.EditInfoActivity
import com.selrono.onetwght.adapter.MineHobbyAdaoter
import com.selrono.onetwght.entity.NewCityModel
import com.selrono.onetwght.entity.NewProvinceModel
import com.shared.core.mvp.hobby.HobbyListener
import com.shared.core.mvp.hobby.HobbyPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.feature.user.info.update.UpdateListener
import com.feature.user.info.update.UpdatePresenter
import com.common.file.util.FileUtil
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alibaba.android.arouter.launcher.ARouter
import app.util.AppCache as AppUtil
import app.util.DateUtils
import app.util.JsonUtils
import app.util.TagBridge
import app.util.ToastUtils
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : Fragment(), UpdateListener {


    // Replaced by a new instance on every initView call; setHobby reuses the latest one.
    var adapter: MineHobbyAdaoter? = null

    // Null until the first onResume, so the initView pass from onActivityCreated finds every ?.
    // chain null and leaves the fields blank.
    var userVo: UserVo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        // Requires a non-null container, since the !! throws otherwise; attachToRoot is false
        // because the fragment manager adds the view itself.
        return LayoutInflater.from(container!!.context)
            .inflate(R.layout.fragment_mine, container, false)
    }

    // Created with the fragment, holding it as the listener that receives updateSuccess and
    // updateFailed.
    private val updatePresenter: UpdatePresenter = UpdatePresenter(this)
    // onCreateView has already run, so the synthetic view references used by initView exist here.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        initView()
    }

    // Stays empty until getHobbySuccess fills it, so a hobby screen opened before the reply
    // arrives gets an empty list.
    private var labels = ArrayList<String>()
    private fun initData() {
        var hobbyPresenter = HobbyPresenter(object : HobbyListener {
            override fun getHobbyFailed(result: NetWordResult?, message: String?) {
                ToastUtils.showToast(activity, "获取标签失败，请重试")
                TagBridge.removeUserTag(message)
            }

            override fun getHobbySuccess(result: NetWordResult) {
                // result.data is parsed as a JSON list of strings and appended.
                var list = JsonUtils.parseObjectList(result.data, String::class.java)
                labels.addAll(list)

            }

            override fun onBegin() {

            }

            override fun onFinish() {

            }

            override fun onMessageShow(msg: String?) {

            }

        })
        hobbyPresenter.request(1)
    }


     // Sets every view and click listener again each time it runs, from onActivityCreated and from
     // onResume.
     fun initView() {
        ll_setting.setOnClickListener {
            ARouter.getInstance().build("/app/setting").navigation(context)
        }
        Glide.with(this.requireActivity())
            .load(userVo?.face)
            .apply(RequestOptions.bitmapTransform(
                CircleCrop()
            )).into(img_head)
        // Sex 1 and 2 get their labels; any other value, including null, clears the text.
        when (userVo?.sex?.toInt()) {
            1 -> tv_sex.text = "男"
            2 -> tv_sex.text = "女"
            else -> tv_sex.text = ""
        }
        tv_name.text = userVo?.nick
        // On a null userVo this is the string "null", because toString works on a nullable
        // receiver.
        var userId = userVo?.userId.toString()


        // reverseLayout is true, so the first hobby sits at the bottom.
        rlv.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)

        // A hobby string "a,b" becomes ["a","b"]; with no hobby the adapter gets null.
        val arrays =  userVo?.hobby?.split(",")
        adapter = MineHobbyAdaoter()
        adapter!!.setList(arrays)
        rlv.adapter = adapter
        fm_edit.setOnClickListener {
            ARouter.getInstance().build("/app/editinfo").navigation(activity, EditInfoActivity.requestCod)
        }
        // Of the three routes to the hobby editor, only this one also passes UserVo.
        ll_hobby.setOnClickListener {
            TagBridge.removeUserTag("ll_hobby: user_id"+userId)
            ARouter.getInstance().build("/app/modify_hobby_activity")
                .withSerializable("UserVo", userVo)
                .withStringArrayList("allList",labels)
                .navigation()
        }

        rlv.setOnClickListener {
            TagBridge.removeUserTag("rlv: user_id"+userId)
            ARouter.getInstance().build("/app/modify_hobby_activity")
                .withStringArrayList("allList",labels)
                .navigation()
        }

        adapter?.setOnItemClickListener { _, _, _ ->
            ARouter.getInstance().build("/app/modify_hobby_activity")
                .withStringArrayList("allList",labels)
                .navigation()
        }

        ll_location.setOnClickListener { readData() }
        tv_city.text = userVo?.city
        val vipInfoResp = AppUtil.getLoginResponse()
        // The VIP entry is shown only when the login response's switch flag allows it.
        vip_center.visibility = if(vipInfoResp.switchVo.isHasVipEntrance) View.VISIBLE else View.GONE
        vip_center.setOnClickListener {
            ARouter.getInstance().build("/vip/vip").navigation(activity)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on each resume, so changes saved while the fragment was hidden show up on
        // return.
        userVo = AppUtil.getLoginResponse().userVo

        initView()
        // An age of 25 shows as "25岁".
        tv_age.text = userVo?.age.toString()+"岁"

        var str = ""
        // vip 0 means not opened; any other value shows vipEndTime formatted as yyyy-MM-dd with
        // the expiry suffix.
        if(AppUtil.getLoginResponse().userVo.vip==0){
            str = "未开通"
        }else{
            var time = AppUtil.getLoginResponse().userVo.vipEndTime
            str = DateUtils.formatMillis(time,"yyyy-MM-dd")+"到期"
        }
        tv_vip_time.text = str
    }

    fun readData() {
        // The parsed list is cast to ArrayList so it can be added to options1Items.
        val provinces = JsonUtils.parseJsonList(FileUtil.readAssetFile(requireContext(), "province.json"),NewProvinceModel::class.java) as ArrayList<NewProvinceModel>
        TagBridge.addUserTag("locationData:${provinces.size}")
        val options1Items = ArrayList<NewProvinceModel>()
        val options2Items = ArrayList<ArrayList<NewCityModel>>()
        val options3Items = ArrayList<ArrayList<List<String>>>()
        options1Items.addAll(provinces)

        // Each pass appends at index i in every list, keeping options2Items and options3Items
        // aligned with provinces.
        for (i in provinces.indices) { //遍历省份
            options2Items.add(provinces[i].cityList) //该省的城市列表（第二级）
            options3Items.add(ArrayList()) //该省的所有地区列表（第三极）
            for (j in provinces[i].cityList.indices){
                options3Items[i].add(provinces[i].cityList[j].areaList)
            }
        }
        showLocation(options1Items,options2Items)
    }
    // Finds the index of the user's province, then of the user's city within it, by comparing
    // names, so the picker opens on the current place.
    private fun showLocation(provinceModels: ArrayList<NewProvinceModel>, cityModels: ArrayList<ArrayList<NewCityModel>>) {
        var position = 0
        for (provinceModel in provinceModels) {
            // Requires userVo to be non-null; the !! throws otherwise.
            if (provinceModel.name.equals(userVo!!.pro))
                break
            position++
        }
        // no matching province: start from the first one
        if (position == provinceModels.size)
            position = 0

        var position1 = 0
        // Linear search: if the user's city is third in this province's list, position1 ends at 2.
        for (cityModel in cityModels[position]) {
            if (cityModel.name.equals(userVo!!.city))
                break
            position1++
        }

        // options1 and option2 index the same aligned lists given to setPicker, so
        // cityModels[options1][option2] is the chosen city of the chosen province.
        val pvBuilder = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
            userVo?.city = cityModels[options1][option2].name
            userVo?.pro = provinceModels[options1].name

            var map = HashMap<String,String>()
            map.put("proCode", provinceModels[options1].code.toString())
            map.put("cityCode", cityModels[options1][option2].code.toString())
            map.put("userId", AppUtil.getLoginResponse().userVo.userId.toString())
            // The label changes at once, before the server answers.
            tv_city.text = cityModels[options1][option2].name
            userVo?.city = cityModels[options1][option2].name

            // The reply arrives through updateSuccess or updateFailed.
            updatePresenter.updateUser(map)
        })
        pvBuilder.setOutSideCancelable(true)
        val pvOptions = pvBuilder.build<Any>()
        // The picker takes untyped lists, so the models are cast to Any.
        pvOptions.setPicker(provinceModels as MutableList<Any>?, cityModels as MutableList<MutableList<Any>>?)
        pvOptions.setSelectOptions(position, position1)
        pvOptions.setCyclic(false)
        pvOptions.show()
    }

    // Keeps userVo in step with the new avatar and redraws it cropped to a circle.
    fun setHead(headStr: String) {
        userVo?.face = headStr
        Glide.with(this.requireActivity())
            .load(headStr)
            .apply(RequestOptions.bitmapTransform(
                CircleCrop()
            )).into(img_head)
    }

    // Shows whatever hobby string userVo holds when it is called.
    fun setHobby() {
        var arr = userVo?.hobby?.split(",")
        TagBridge.removeUserTag("hobbys ${arr}")
        adapter?.setList(arr)
    }
    fun setInfo() {
        tv_name.text = userVo?.nick
    }

    // onBegin, onFinish and onMessageShow are required by UpdateListener and do nothing here.
    override fun onBegin() {

    }

    override fun onFinish() {

    }

    override fun onMessageShow(msg: String?) {

    }

    override fun updateFailed(error: String?) {
        ToastUtils.showToast(requireContext(),"提交失败，请重试")
        TagBridge.removeUserTag(error)
    }

    override fun updateSuccess(result: NetWordResult?) {
        // The message tells the user that the change was submitted and will show once it passes
        // review.
        ToastUtils.showToast(requireContext(),"提交成功，审核通过后展示")
    }

}
