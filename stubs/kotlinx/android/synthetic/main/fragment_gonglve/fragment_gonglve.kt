/*
 * Stand-in for the Kotlin Android Extensions views of layout fragment_gonglve (kotlinx.android.synthetic, a
 * Gradle compiler plugin Maven lacks): the property finds its view by id in the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_gonglve

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belrenix.belrenix.R

/**
 * With no view this throws, where the plugin answers null.
 */
val Fragment.rlv: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rlv)
