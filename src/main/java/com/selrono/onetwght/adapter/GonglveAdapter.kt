/*
 * Binds a list of GonglveListEntity items into rows inflated from inflater_gonglve. Each row shows
 * the item's title, a formatted time and an image loaded through Glide. The caller passes in the
 * list and a ClickListener, and taps come back as row positions so the caller can look the item up
 * in the same list. The adapter reads data directly, so the caller must notify it after changing
 * the list.
 */
package com.selrono.onetwght.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.util.DateUtils
import app.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.belrenix.belrenix.R
import com.selrono.onetwght.entity.GonglveListEntity

import java.util.ArrayList

class GonglveAdapter(
    var context: Context,
    var data: ArrayList<GonglveListEntity>,
    var listener: ClickListener
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        var holder = holder as ItemHolder
        holder.tv_title.text = data[position].title
        // The millis value goes to DateUtils.formatMillis with a month-and-day pattern, so no year
        // or clock time is shown.
        holder.tv_time.text = DateUtils.formatMillis(data[position].time,"MM月dd")
        // Glide applies CircleCrop first and then RoundedCorners, with a radius from
        // ScreenUtils.dpToPx(context, 2f).
        Glide.with(context).load(data[position].url).transform(
            MultiTransformation(
                CircleCrop(),
                RoundedCorners(ScreenUtils.dpToPx(context, 2f))
            )
        ).into(holder.img_content)
        // The listener gets the position captured when the row was bound, not the entity itself.
        holder.itemView.setOnClickListener { listener.onClick(position) }
    }

    interface ClickListener {
        fun onClick(position: Int)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.inflater_gonglve, parent, false))


    class ItemHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_time: TextView = itemView.findViewById(R.id.tv_time)
        var tv_read: TextView = itemView.findViewById(R.id.tv_read)
        var img_content: ImageView =       itemView.findViewById(R.id.img_content)
    }
}
