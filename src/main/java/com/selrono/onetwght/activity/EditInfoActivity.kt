/*
 * Lets the logged-in user edit their profile: it shows the cached user, collects changes through
 * dialogs, and submits them. init fills the views from the cached login user. Each row's dialog
 * writes the new value into its view and into the params map under the key the update request
 * uses; height, weight and birth date also update the cached user object. Saving either sends
 * params straight to UpdatePresenter or first uploads the cropped avatar and adds the returned
 * value as "face". The outcome comes back through the UpdateListener callbacks.
 */
package com.selrono.onetwght.activity

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.base.core.config.NetConfig as ApiConfig
import app.util.AppCache as AppUtil
import app.util.DateUtils
import app.debug.log.DebugLog
import com.miriria.base_self_innovate.base_.BaseActivity
import com.miriria.base_self_innovate.base_network.NetWordResult
import com.yy.editinformation.network.FileUploadNetWordResult
import com.miriria.base_self_innovate.model.vo.UserVo
import com.feature.user.info.update.UpdateListener
import com.feature.user.info.update.UpdatePresenter
import com.feature.user.util.UriUtil
import com.belrenix.belrenix.R
import com.selrono.onetwght.dialog.ChooseOptionDialog
import com.selrono.onetwght.dialog.EditSignDlg
import com.selrono.onetwght.utils.GlideEngine
import com.yy.editinformation.network.OkhttpUploadMultipleFileUtil
import com.luck.picture.lib.entity.LocalMedia
import com.yy.editinformation.dialog.EditNickDlg
import kotlinx.android.synthetic.main.activity_edit_info.*
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.PictureSelector
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bumptech.glide.Glide
import com.luck.picture.lib.config.PictureMimeType
import com.tbruyelle.rxpermissions.RxPermissions
import com.yalantis.ucrop.UCrop
import rx.functions.Action1
import java.io.File
import java.util.Calendar
import java.util.Date

@Route(path = "/app/editinfo")
class EditInfoActivity : BaseActivity(), UpdateListener {
    companion object {
        const val requestCod = 3
    }

    /**
     * The same user object that AppUtil's login response holds, so height, weight, birth, age and
     * constellation changes made here write to that cached instance.
     */
    private var user: UserVo? = null
    private var updateUserPresenter: UpdatePresenter? = null
    /**
     * Holds only the fields changed in this session plus userId at save time; an untouched screen
     * leaves it empty, which lets Save just close.
     */
    private var params = HashMap<String, String>()
    private var timePickerView: TimePickerView? = null
    /**
     * The cropped avatar's local path; an empty string means no new avatar was picked, which
     * decides which save branch runs.
     */
    private var mPhotoPath = ""
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_info)
        // Created before any click handler can call updateUser, which is why the Save handler
        // below can use !!.
        updateUserPresenter = UpdatePresenter(this)
        // Runs after setContentView because it writes into the synthetic view references from that
        // layout.
        init()
        fullScreen(false)
        tv_title.text = "修改资料"
        img_back.setOnClickListener { finish() }
        headPhotoRl.setOnClickListener {
            // The gallery opens only when the storage permissions are granted; a denial shows a
            // toast and nothing else.
            RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Action1<Boolean?> {
                    override fun call(aBoolean: Boolean?) {
                        if(aBoolean!!) {
                            chooseFace()
                        } else Toast.makeText(baseContext, "请先授予权限", Toast.LENGTH_SHORT).show()
                    }

                })
        }
        aei_name_ll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val nickDlg = EditNickDlg(this@EditInfoActivity)
                nickDlg.setOnConFirmClickListener(object : EditNickDlg.OnConfirmListener {
                    override fun confirm(value: String) {
                        // "userName" is the request key, while init fills this row from the nick
                        // field.
                        params["userName"] = value
                        aei_name_tv.text = value
                    }

                })
                nickDlg.show()
            }

        })
        aei_age_ll.setOnClickListener { showTime() }
        aei_height_ll.setOnClickListener {
            val data = ArrayList<Int?>()
            // The range is inclusive, giving 71 options from 140 to 210 cm.
            for(i in 140..210) {
                data.add(i)
            }
            val dialog = ChooseOptionDialog(this@EditInfoActivity) { select ->
                if(user != null) user!!.height = select
                params["height"] = select.toString()
                val text = resources.getString(R.string.person_height, select)
                aei_height_tv.text = Html.fromHtml(text)
            }
            dialog.show()
            // The dialog is preselected only when a height is already stored; otherwise setData is
            // not called at all.
            if(user != null)if(user!!.height != null) {
                dialog.setData(data, user!!.height!!)
            }
        }
        aei_weight_ll.setOnClickListener {
            val data = ArrayList<Int?>()
            // Each entry of the weight string array must parse as an Int, or toInt throws.
            val stringArray = resources.getStringArray(R.array.weight)
            for(s in stringArray) {
                data.add(s.toInt())
            }
            val dialog = ChooseOptionDialog(this@EditInfoActivity) { select ->
                params["weight"] = select.toString()
                if(user != null) user!!.weight = select
                val text = resources.getString(R.string.person_weight, select)
                aei_weight_tv.text = Html.fromHtml(text)
            }
            dialog.show()
            if(user != null)if(user!!.weight != null) {
                dialog.setData(data, user!!.weight!!)
            }
        }
        aei_sign_ll.setOnClickListener {
            val signDlg = EditSignDlg(this@EditInfoActivity)
            signDlg.setOnConFirmClickListener(object : EditSignDlg.OnConfirmClickListener {
                override fun confirm(intro: String) {
                    aei_sign_tv.text = intro
                    params["sign"] = intro
                }

            })
            signDlg.show()
        }
        tv_right.setOnClickListener {
            // params.size + 1 <= 1 holds only when params is empty, so with no avatar and no edits
            // Save just closes the screen.
            if(mPhotoPath.length == 0 && params.size + 1 <= 1) {
                finish()
                return@setOnClickListener
            }
            if(mPhotoPath.length == 0) {
                // The id is read from the cached login response at save time rather than from the
                // local user field.
                params["userId"] = "" + AppUtil.getLoginResponse().userVo.userId
                updateUserPresenter!!.updateUser(params)
            } else {
                // The cropped path is turned into a file URI and resolved back to a path through
                // UriUtil before upload.
                val file: File = File(
                    UriUtil.getPath(
                        this@EditInfoActivity,
                        Uri.fromFile(File(mPhotoPath))
                    )
                )
                // With a new avatar, the profile update waits until the upload succeeds; see
                // onUploadSuccess.
                uploadHead(file)
            }
        }
        aei_age_tv.text = "${user?.age}岁"
    }

    private fun init() {
        val loginResponse = AppUtil.getLoginResponse()
        user = loginResponse.userVo

        user?.let {
            Glide.with(this).load(user!!.face).circleCrop().into(headPhoto)
            val timeStr: String = DateUtils.formatMillis(user!!.birth, "yyyy-MM-dd")
            val constellation: String = DateUtils.getZodiac(timeStr)
            aei_constellation_tv.text = constellation
            aei_name_tv.text = user!!.nick
            aei_height_tv.text = "" + user!!.height + "cm"
            aei_weight_tv.text = "" + user!!.weight + "kg"
            if(user!!.sex?.toInt() == 1) aei_sex_tv.text = "男"else aei_sex_tv.text = "女"
            aei_sign_tv.text = user!!.sign
        }
        tv_right.visibility = View.VISIBLE
        tv_right.text = "保存"
    }

    /**
     * Opens the gallery for a single image with square cropping and no camera option.
     */
    fun chooseFace() {
        UCrop.Options().withAspectRatio(1f, 1f)
        PictureSelector.create(this)
        .openGallery(
            PictureMimeType.ofImage()
        )
        .imageEngine(GlideEngine.createGlideEngine())
        .maxSelectNum(1)
        .isCamera(false)
        .isEnableCrop(true)
        .withAspectRatio(1, 1)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: List<LocalMedia?>) {
                // Only one image can be selected and cropping is enabled, so the first result's
                // cutPath is the cropped file.
                mPhotoPath = result[0]!!.cutPath
                Glide.with(this@EditInfoActivity).load(mPhotoPath).circleCrop()
                    .into(headPhoto)
            }

            override fun onCancel() {}
        })
    }

    private fun showTime() {
        val startDate = Calendar.getInstance()
        // Calendar.set(year, month, day) with month 1, which is February in the zero-based month
        // index. If the current year is Y, the earliest selectable date is 1 February of Y-45, and
        // the latest is today.
        startDate[startDate[Calendar.YEAR] - 45, 1] = 1

        val timeListener =
            OnTimeSelectListener { date, v ->
                // 校验是不是大于18了
                if(DateUtils.getAge(DateUtils.toMillis(date)) < 18) {
                    showCustomToast("未满18岁哦,请重新选择")
                    return@OnTimeSelectListener
                }
                val timeStr: String = DateUtils.formatDate(date, "yyyy-MM-dd")
                val constellation: String = DateUtils.getZodiac(timeStr)
                aei_constellation_tv.text = constellation
                val age: Int = DateUtils.getAge(date.time)
                aei_age_tv.text = "${age}岁"
                if(user != null) {
                    user!!.birth = date.time
                }
                if(user != null) {
                    user!!.age = age
                }
                if(user != null) {
                    user!!.constellation = constellation
                }
                // The birth date is sent as epoch milliseconds in string form.
                params["birthTime"] = "" + date.time
            }
        //时间选择器 ，自定义布局
        timePickerView = TimePickerBuilder(
            this,
            timeListener
        )
            .setLayoutRes(R.layout.pickerview_custom_time,
                object : CustomListener{
                    override fun customLayout(v: View?) {
                        val tvSubmit = v?.findViewById<TextView>(R.id.pct_finish)
                        tvSubmit!!.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                // returnData passes the wheel's current date to timeListener,
                                // which validates it, and then the picker is dismissed either way.
                                timePickerView?.returnData()
                                timePickerView?.dismiss()
                            }

                        })
                    }


                })
            .setRangDate(startDate, Calendar.getInstance())
            .setLineSpacingMultiplier(3f)
            .setItemVisibleCount(5)
            .setBgColor(resources.getColor(R.color.trans))
            .setDividerColor(resources.getColor(R.color.trans))
            .setTextColorCenter(resources.getColor(R.color.appColor))
            .setTextColorOut(Color.parseColor("#807F7F"))
            .build()
        if(timePickerView != null)timePickerView!!.show()
        val calendar = startDate
        // The wheel starts on the stored birth date; this reads user!!.birth, so it assumes the
        // cached user exists.
        calendar.time = Date(user!!.birth)
        //设置默认时间
        timePickerView?.setDate(calendar)
    }

    override fun onBegin() {}
    override fun onFinish() {
    }
    override fun onMessageShow(message: String?) {}
    override fun updateSuccess(result: NetWordResult?) {
        // The toast says changes appear after review, and the screen closes on success.
        showCustomToast("提交成功，审核通过后展示")
        finish()
    }
    /**
     * On failure the screen stays open and params is kept, so the user can tap Save again.
     */
    override fun updateFailed(error: String?) {
        showCustomToast("提交失败")
        DebugLog.log("error = $error")
    }
    /**
     * Uploads the avatar and, on success, sends all pending fields plus "face" in a single update
     * request.
     */
    private fun uploadHead(file: File) {
        val uploader = OkhttpUploadMultipleFileUtil(object : OkhttpUploadMultipleFileUtil.OnUploadListener {
            override fun onBeforeUpload() { //上传之前
                showProgressDlg()
            }

            override fun onProgress(
                total: Long,
                current: Long,
                isDone: Boolean
            ) {
            }

            override fun onUploadFail(error: String?) {
                dissmissProgressDlg()
                // The error text is shown as is; a null message would make the !! throw.
                showCustomToast(error!!)
            }

            override fun onUploadSuccess(success: FileUploadNetWordResult) {
                dissmissProgressDlg()

                params["userId"] = "" + AppUtil.getLoginResponse().userVo.userId
                // The server's data field from the upload result becomes the new face value.
                params["face"] = success.data

                updateUserPresenter?.updateUser(params)
            }

            override fun onAfterUpload() {}
        })
        // Upload target is the configured base URL plus the file upload path; the progress dialog
        // shown in onBeforeUpload is dismissed on both success and failure.
        uploader.upload(ApiConfig.BASE_URL + "/api/file/upload", file, 1)
    }

}
