/*
 * Builds a full-screen, bottom-gravity Dialog where the user picks male, female or random, then
 * reports the choice through OnSexClickListener and closes. builder() must run before getDialog(),
 * because dialog stays null until then and getDialog() force-unwraps it. Typical use chains the
 * calls: SelectSexDialog(ctx, 1, l).builder().getDialog().show().
 */
package com.selrono.onetwght.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.belrenix.belrenix.R

class SelectSexDialog(var context: Context, var sex: Int, var listener: OnSexClickListener) {

    private var dialog: Dialog? = null

    fun builder(): SelectSexDialog {

        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_select_sex, null)

        dialog = Dialog(context, R.style.DialogStyle)

        // A tap on ll_parent closes the dialog without calling the listener.
        view.findViewById<LinearLayout>(R.id.ll_parent).setOnClickListener {
            dialog!!.dismiss()
        }

        view.findViewById<TextView>(R.id.tv_male).setOnClickListener {
            listener.clickMale()

            dialog!!.dismiss()
        }

        view.findViewById<TextView>(R.id.tv_female).setOnClickListener {
            listener.clickFemale()
            dialog!!.dismiss()
        }

        view.findViewById<TextView>(R.id.tv_random).setOnClickListener {
            listener.clickAll()
            dialog!!.dismiss()
        }
        // The current sex value picks which option starts highlighted: 0 marks random, 1 male and
        // 2 female. Any other value leaves all three options unstyled.
        when (sex) {
            0 -> {
                view.findViewById<TextView>(R.id.tv_random).setBackgroundResource(R.drawable.sex_selected)
                view.findViewById<TextView>(R.id.tv_random).setTextColor(Color.WHITE)
            }
            1 -> {
                view.findViewById<TextView>(R.id.tv_male).setBackgroundResource(R.drawable.sex_selected)
                view.findViewById<TextView>(R.id.tv_male).setTextColor(Color.WHITE)
            }
            2 -> {
                view.findViewById<TextView>(R.id.tv_female).setBackgroundResource(R.drawable.sex_selected)
                view.findViewById<TextView>(R.id.tv_female).setTextColor(Color.WHITE)

            }
        }

        dialog!!.setContentView(view)
        dialog!!.setCancelable(true)

        // The attributes object is edited and then assigned back to the window on the following
        // lines. Width and height fill the parent, and gravity pins the content to the bottom.
        val window = dialog!!.window!!
        val wl = window.attributes
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT
        wl.gravity = Gravity.BOTTOM
        dialog!!.window!!.attributes = wl
        return this
    }

    interface OnSexClickListener {
        fun clickMale()
        fun clickFemale()
        fun clickAll()
    }

    fun getDialog(): Dialog {
        return dialog!!
    }
}
