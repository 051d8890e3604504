/*
 * Shows a vertical RecyclerView of GonglveListEntity items whose adapter reads the fragment's own
 * data list. Once the host activity exists, initView builds the adapter and layout manager, then
 * initData refills the list from DataUtil. Tapping a row opens GonglveActivity with that entry.
 */
package com.selrono.onetwght.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrenix.belrenix.R
import com.selrono.onetwght.activity.GonglveActivity
import com.selrono.onetwght.adapter.GonglveAdapter
import com.selrono.onetwght.entity.GonglveListEntity
import com.selrono.onetwght.utils.DataUtil
import kotlinx.android.synthetic.main.fragment_gonglve.*

class GonglveFragment : Fragment() {

    // Given to the adapter at construction and only refilled in place by initData.
    var data : ArrayList<GonglveListEntity> = ArrayList()
    var adapter : GonglveAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(container!!.context)
                .inflate(R.layout.fragment_gonglve, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    fun initView() {
        adapter = GonglveAdapter(requireContext(), data, object :GonglveAdapter.ClickListener{
            override fun onClick(position: Int) {
                // Position indexes the same data list the adapter was built with.
                GonglveActivity.jump(context!!, data[position])
            }

        })
        rlv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rlv.adapter = adapter
        // Runs after the adapter is assigned because initData dereferences it with !!.
        initData()
    }

    fun initData() {
        // Called before reading DataUtil.data so that list is populated first.
        DataUtil.initData()
        // Replaces the entries, so a recreated view shows them once.
        data.clear()
        data.addAll(DataUtil.data)
        // Full refresh because the whole list was replaced.
        adapter!!.notifyDataSetChanged()
    }
}
