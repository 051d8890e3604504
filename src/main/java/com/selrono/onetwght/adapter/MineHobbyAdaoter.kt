/*
 * Lists plain strings, writing each one into tv_content of an inflater_mine_hobby row through
 * BaseQuickAdapter's convert callback.
 */
package com.selrono.onetwght.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belrenix.belrenix.R

class MineHobbyAdaoter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.inflater_mine_hobby) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_content, item)
    }
}
