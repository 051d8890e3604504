/*
 * Stand-in for the Kotlin Android Extensions views of layout fragment_mine (kotlinx.android.synthetic, a Gradle
 * compiler plugin Maven lacks): each property finds its view by id in the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_mine

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belrenix.belrenix.R

/**
 * Each property throws IllegalStateException when the fragment has no view and searches again on
 * every access; the plugin's accessors answer null in that case and cache the views they find.
 */
val Fragment.img_head: ImageView get() = requireView().findViewById<ImageView>(R.id.img_head)
val Fragment.tv_name: TextView get() = requireView().findViewById<TextView>(R.id.tv_name)
val Fragment.tv_sex: TextView get() = requireView().findViewById<TextView>(R.id.tv_sex)
val Fragment.tv_age: TextView get() = requireView().findViewById<TextView>(R.id.tv_age)
val Fragment.fm_edit: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.fm_edit)
val Fragment.ll_hobby: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_hobby)
val Fragment.rlv: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rlv)
val Fragment.ll_location: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_location)
val Fragment.tv_city: TextView get() = requireView().findViewById<TextView>(R.id.tv_city)
val Fragment.vip_center: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.vip_center)
val Fragment.tv_vip_time: TextView get() = requireView().findViewById<TextView>(R.id.tv_vip_time)
val Fragment.ll_setting: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_setting)
