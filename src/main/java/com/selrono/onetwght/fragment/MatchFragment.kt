/*
 * Runs a matching screen that allows a limited number of matches per day, with the remaining count
 * kept per user in a local database row. initView wires the buttons and loads or creates that row,
 * and it must run before any tap or server reply because matchNumEntity is read with !!. A tap in
 * mode 1 disables the button and asks the presenter for users. GetUserListSuccess spends one
 * match, fills user and starts three staggered reveals, and the last reveal switches jumpType to
 * 2. A tap in mode 2 opens the result route with that list and then returns to mode 1.
 */
package com.selrono.onetwght.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.userlist.UserListPresenter
import app.userlist.UserListView
import app.util.AppCache
import app.util.ToastUtils
import com.miriria.base_self_innovate.base_.BaseActivity
import com.miriria.base_self_innovate.databean.GG_BaseDateBaseManager
import com.miriria.base_self_innovate.databean.MatchNumEntity
import com.miriria.base_self_innovate.databean.MatchNumEntityDao
import com.miriria.base_self_innovate.model.vo.UserVo
import com.belrenix.belrenix.R
import com.selrono.onetwght.dialog.SelectSexDialog
import com.selrono.onetwght.entity.UserEntity
import com.selrono.onetwght.utils.ClickUtil
import com.selrono.onetwght.view.HomeAnim
import com.common.core.mvp.base.BaseView
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Calendar

/**
 * Acts as the presenter's view as well as the screen host, so the presenter's replies arrive here
 * as GetUserListSuccess or GetUserListFailed.
 */
class MatchFragment : Fragment(), BaseView, UserListView {

    /**
     * Filter sent with each request: 0 for all, 1 for male and 2 for female, as set by the sex
     * dialog.
     */
    var sex: Int = 0
    /**
     * Numbering counters written into each UserEntity. Males count up from 1 and females from 4,
     * so a batch of male, male, female gets 1, 2 and 4.
     */
    var sexMale: Int = 0
    var user: ArrayList<UserEntity> = arrayListOf()
    var sexFemale: Int = 3
    /**
     * When it is 1, the next tap fetches a batch. When it is 2, the next tap opens the result
     * page.
     */
    var jumpType: Int = 1
    var matchNumEntity: MatchNumEntity?=null

    /**
     * Read when the fragment is constructed, so a login response must already be cached by then.
     */
    val userId = AppCache.getLoginResponse().userVo.userId
    private val userListPresenter = UserListPresenter(this)

    val matchNumEntityDao = GG_BaseDateBaseManager.getINSTANCE().daoSession.matchNumEntityDao

    /**
     * call接口
     */
    private fun request() {
        // Only the sex filter changes between calls, and the reply arrives through one of the two
        // list callbacks.
        userListPresenter.getUserList(userId, 3, sex, 1, 1)
    }

    /**
     *
     * 获取用户数据的回调
     */
    override fun GetUserListSuccess(data: MutableList<UserVo>) {
        // A reply that comes after the page is gone is dropped.
        if (view == null) return
        // Three entries are needed because the reveals read user[0] to user[2]. With fewer entries
        // no match is spent and the button is enabled again.
        if (data.size < 3) {
            ToastUtils.showToast(requireContext(), "获取用户数据失败，请重试")
            requireView().findViewById<TextView>(R.id.tv_match).isEnabled = true
            return
        }
        // Cleared so that each batch replaces the previous one instead of adding to it.
        user.clear()
        // The match is spent and saved before the list is built. For example, a count of 5 becomes
        // 4 and the label then shows 4.
        matchNumEntity?.matchNum=matchNumEntity?.matchNum!! -  1
        matchNumEntityDao.update(matchNumEntity)
        requireView().findViewById<TextView>(R.id.tv_today_surplus).text = "今日剩余次数：${matchNumEntity?.matchNum}"
        // Entries are added in reply order, and the male or female counter advances per entry,
        // depending on whether sex is 1 or anything else.
        for (i in data.indices) {
            if (data[i].sex?.toInt() == 1) {
                sexMale++
                user.add(
                    UserEntity(
                        data[i].nick,
                        data[i].face,
                        data[i].sex.toByte(),
                        data[i].hobby.split(",")[0],
                        data[i].height.toInt(),
                        data[i].age,
                        data[i].constellation,
                        data[i].weight.toInt(),
                        data[i].workCity,
                        sexMale,
                        0,
                        data[i].hobby,
                        data[i].sign,
                        data[i].userId
                    ))
            } else {
                sexFemale++
                user.add(
                    UserEntity(
                        data[i].nick,
                        data[i].face,
                        data[i].sex.toByte(),
                        data[i].hobby.split(",")[0],
                        data[i].height.toInt(),
                        data[i].age,
                        data[i].constellation,
                        data[i].weight.toInt(),
                        data[i].workCity,
                        sexFemale,
                        0,
                        data[i].hobby,
                        data[i].sign,
                        data[i].userId
                    ))
            }
        }
        // Three reveals are staggered at 0, 2000 and 5000 ms. Only the third passes true, and only
        // its end listener re-enables the button. Reveals due after the view is gone are skipped.
        HomeAnim(requireContext(), requireView().findViewById<RelativeLayout>(R.id.rl_contair1), false, object : HomeAnim.EndListener {
            override fun animEnd() {

            }
        }, user[0].showImage).matchAnim()
        // Delays are posted on the match button, so they run on the main thread relative to the
        // moment this reply was handled.
        requireView().findViewById<TextView>(R.id.tv_match).postDelayed({
            if (view == null) return@postDelayed
            HomeAnim(requireContext(), requireView().findViewById<RelativeLayout>(R.id.rl_contair2), false, object : HomeAnim.EndListener {
                override fun animEnd() {

                }
            }, user[1].showImage).matchAnim()
        }, 2000)
        requireView().findViewById<TextView>(R.id.tv_match).postDelayed({
            if (view == null) return@postDelayed
            HomeAnim(requireContext(), requireView().findViewById<RelativeLayout>(R.id.rl_contair3), true,object :HomeAnim.EndListener{
                override fun animEnd() {
                    // The counters are reset here, so the next batch numbers from 1 and 4 again.
                    sexMale = 0
                    sexFemale = 3
                    requireView().findViewById<TextView>(R.id.tv_match).text = "查看匹配结果"
                    jumpType = 2
                    requireView().findViewById<TextView>(R.id.tv_match).isEnabled=true
                }
            }, user[2].showImage).matchAnim()
        }, 5000)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflates with the container's context, so the fragment must be added into a parent
        // container.
        return LayoutInflater.from(container!!.context).inflate(R.layout.fragment_match, container, false)

    }

    fun initView() {
        requireView().findViewById<TextView>(R.id.tv_match).setOnClickListener {
            // A tap is handled only when ClickUtil.isFastClick returns true.
            if (ClickUtil.isFastClick()) {
                // The limit applies only in mode 1, so a fetched result can still be viewed when
                // the count is 0.
                if(matchNumEntity?.matchNum!!<=0&&jumpType==1){
                    (activity as BaseActivity).showCustomToast("今日次数已用尽")
                    return@setOnClickListener
                }
                when (jumpType) {
                    1 -> {
                        //call
                        requireView().findViewById<TextView>(R.id.tv_match).isEnabled=false
                        request()
                    }
                    2 -> {
                        // Stops navigation if no full batch has been stored.
                        if (user.size < 3) {
                            ToastUtils.showToast(requireContext(), "获取用户数据失败，请重试")
                            return@setOnClickListener
                        }
                        // The current list is passed as Serializable. It stays in user until the
                        // next successful fetch clears it.
                        ARouter.getInstance().build("/app/result")
                            .withSerializable("user", user).navigation(context)
                        // After 300 ms the label and mode return to fetching.
                        requireView().findViewById<TextView>(R.id.tv_match).postDelayed({
                            requireView().findViewById<TextView>(R.id.tv_match).text = "快速匹配"
                            jumpType = 1
                        }, 300)
                    }


                }
            }

        }
        requireView().findViewById<TextView>(R.id.tv_sex).setOnClickListener {
            // Opens the dialog with the current filter. Each choice updates both sex and the
            // label, and it applies from the next request onward.
            SelectSexDialog(requireContext(), sex, object : SelectSexDialog.OnSexClickListener {
                override fun clickAll() {
                    sex = 0
                    requireView().findViewById<TextView>(R.id.tv_sex).text = "随机匹配"
                }

                override fun clickFemale() {

                    sex = 2
                    requireView().findViewById<TextView>(R.id.tv_sex).text = "匹配女"
                }

                override fun clickMale() {

                    sex = 1
                    requireView().findViewById<TextView>(R.id.tv_sex).text = "匹配男"
                }


            }).builder().getDialog().show()
        }
        //保存匹配剩余次数
        val mDay = Calendar.getInstance().let { it.get(Calendar.YEAR) * 1000 + it.get(Calendar.DAY_OF_YEAR) }
        // Looks up one row per userId with unique().
        matchNumEntity = matchNumEntityDao.queryBuilder().where(MatchNumEntityDao.Properties.UserId.eq(userId)).unique()
        if(matchNumEntity==null){
            // On the first visit the row starts with 5 matches for today.
            matchNumEntity= MatchNumEntity(null, userId, 5, mDay)
            matchNumEntityDao.insert(matchNumEntity)
        }
        // The day is kept as year * 1000 + day of the year, so any other day resets the count to
        // 5.
        if(mDay != matchNumEntity?.dayNum){
            matchNumEntity?.matchNum=5
        }
        // The day and the count are written back each time the view is set up, so a reset from a
        // day change is saved at once.
        matchNumEntity?.dayNum = mDay
        matchNumEntityDao.update(matchNumEntity)
        requireView().findViewById<TextView>(R.id.tv_today_surplus).text ="今日剩余次数：${matchNumEntity?.matchNum}"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Called here because initView uses requireView, which needs the view to exist by now.
        initView()
    }


    override fun onBegin() {

    }
    override fun onFinish() {

    }

    override fun onCancellation() {
    }

    override fun onMessageShow(message: String?) {
    }

    /**
     * Uses the nullable view because the reply may arrive after the view is gone.
     */
    override fun GetUserListFailed(message: String?) {
        // The match can be tried again.
        view?.findViewById<TextView>(R.id.tv_match)?.isEnabled = true
    }



}
