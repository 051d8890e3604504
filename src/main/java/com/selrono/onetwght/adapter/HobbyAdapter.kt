/*
 * Shows each HobbyEntity as an inflater_hobby row with its name and a selection mark driven by the
 * entity's selected flag. Clicks only report the position, so toggling selected and refreshing the
 * row is left to the ClickListener.
 */
package com.selrono.onetwght.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.belrenix.belrenix.R
import com.selrono.onetwght.entity.HobbyEntity

import java.util.ArrayList

class HobbyAdapter(
    var context: Context,
    var data: ArrayList<HobbyEntity>,
    var listener: ClickListener
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        var holder = holder as ItemHolder
        holder.tv_name.text = data[position].name
        // Both branches set visibility because holders are recycled. Without the else, a row bound
        // after a selected one could keep its mark. GONE also frees the mark's layout space.
        if (data[position].selected) {
            holder.img.visibility = View.VISIBLE
        } else {
            holder.img.visibility = View.GONE
        }
        holder.itemView.setOnClickListener { listener.onClick(position) }
    }

    interface ClickListener {
        fun onClick(position: Int)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.inflater_hobby, parent, false))


    /**
     * Each holder looks up both views once, so later binds avoid repeated findViewById calls.
     */
    class ItemHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var img: ImageView = itemView.findViewById(R.id.img_select)
    }
}
