/*
 * Stand-in for the Kotlin Android Extensions views of layout activity_edit_info (kotlinx.android.synthetic, a
 * Gradle compiler plugin Maven lacks): each property finds its view by id in the activity.
 */
package kotlinx.android.synthetic.main.activity_edit_info

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.belrenix.belrenix.R

/**
 * Every access searches the view tree again, while the plugin keeps each found view in a
 * per-activity cache.
 */
val Activity.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)
val Activity.img_back: ImageView get() = findViewById<ImageView>(R.id.img_back)
val Activity.tv_right: TextView get() = findViewById<TextView>(R.id.tv_right)
val Activity.headPhotoRl: RelativeLayout get() = findViewById<RelativeLayout>(R.id.headPhotoRl)
val Activity.headPhoto: ImageView get() = findViewById<ImageView>(R.id.headPhoto)
val Activity.aei_name_ll: LinearLayout get() = findViewById<LinearLayout>(R.id.aei_name_ll)
val Activity.aei_name_tv: TextView get() = findViewById<TextView>(R.id.aei_name_tv)
val Activity.aei_sex_tv: TextView get() = findViewById<TextView>(R.id.aei_sex_tv)
val Activity.aei_age_ll: LinearLayout get() = findViewById<LinearLayout>(R.id.aei_age_ll)
val Activity.aei_age_tv: TextView get() = findViewById<TextView>(R.id.aei_age_tv)
val Activity.aei_constellation_tv: TextView get() = findViewById<TextView>(R.id.aei_constellation_tv)
val Activity.aei_height_ll: LinearLayout get() = findViewById<LinearLayout>(R.id.aei_height_ll)
val Activity.aei_height_tv: TextView get() = findViewById<TextView>(R.id.aei_height_tv)
val Activity.aei_weight_ll: LinearLayout get() = findViewById<LinearLayout>(R.id.aei_weight_ll)
val Activity.aei_weight_tv: TextView get() = findViewById<TextView>(R.id.aei_weight_tv)
val Activity.aei_sign_ll: LinearLayout get() = findViewById<LinearLayout>(R.id.aei_sign_ll)
val Activity.aei_sign_tv: TextView get() = findViewById<TextView>(R.id.aei_sign_tv)
