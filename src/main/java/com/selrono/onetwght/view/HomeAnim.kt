/*
 * Plays a staged sequence of overlapping image slides inside a RelativeLayout, slowing down over
 * four phases until one picture settles in place. matchAnim starts it: it slides out the layout's
 * first child and starts the fast phase. fastAnim, middle2Anim and slow2Anim each restart
 * themselves from onAnimationEnd as two staggered chains that bump a shared counter. When a
 * counter reaches repeatCount, the chain hands over to middleAnim, then slowAnim, then endAnim.
 * The flags fastAnim1, slowAnim1 and endAnim1 stop the earlier phase's chains once the next phase
 * has begun, and endAnim's image is left in the layout.
 */
package com.selrono.onetwght.view

import android.content.Context
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import app.util.ScreenUtils.dpToPx
import com.belrenix.belrenix.R

/**
 * Every method shows images[lastSex - 1], so lastSex must be 1 to 6, picking one of the three
 * man_icon or three woman_icon resources in array order.
 */
class HomeAnim(var context: Context, var parent: RelativeLayout, var end: Boolean, var listener: EndListener, var lastSex: Int) {

    /**
     * Counts slow2Anim calls from both slow chains together and starts at 0.
     */
    var slowCount = 0
    val images = arrayOf(R.mipmap.man_icon_1, R.mipmap.man_icon_2,
            R.mipmap.man_icon_3, R.mipmap.woman_icon_1,
            R.mipmap.woman_icon_2, R.mipmap.woman_icon_3)

    /**
     * The shared hand-over threshold for the fast, middle and slow phases.
     */
    val repeatCount = 5
    /**
     * Durations are in milliseconds. The phases slow down by covering the same longShift distance
     * in 400, 800 and then 1600 ms.
     */
    val longDuration = 400L
    val longLongDuration = 800L
    private val longLongLongDuration = 1600L
    private val shotDuration = 200L
    /**
     * Shifts are in dp and go through dpToPx where they are used. longShift (332dp) moves an image
     * from y 193dp fully past the 26dp slot.
     */
    private val shortShift = 166f
    private val longShift = shortShift * 2
    /**
     * middleAnim clears fastAnim1, and slowAnim and endAnim set slowAnim1 and endAnim1. Each
     * repeating chain checks the flag for the next phase before restarting itself.
     */
    var fastAnim1 = true
    var slowAnim1 = false
    var endAnim1 = false

    /**
     * Final phase: it rises one image into the 26dp slot and keeps it there.
     */
    fun endAnim(parent: RelativeLayout) {
        endAnim1 = true
        val view = ImageView(context)
        if (lastSex <= 3) view.setBackgroundResource(images[lastSex - 1])
        else view.setBackgroundResource(images[lastSex - 1])
        parent.addView(view)
        // The height is set only after addView, because a new ImageView has no layoutParams until
        // the RelativeLayout gives it default ones.
        view.layoutParams.height = dpToPx(context, 80f)
        view.y = dpToPx(context, 26f).toFloat()
        // The image starts 332dp below its 26dp position and reaches it after 1600 ms. Its end
        // offset is 0 and it is never removed, so it stays visible.
        val animation = TranslateAnimation(0f, 0f, dpToPx(context, longShift).toFloat(), 0f)
        animation.duration = longLongLongDuration
        animation.interpolator = LinearInterpolator()
        view.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                // The listener is told only when the end flag was passed in as true.
                if (end) listener.animEnd()
            }

            override fun onAnimationStart(p0: Animation?) {
            }

        })
    }

    /**
     * Starts at 1 and is bumped once by each fastAnim call from either fast chain.
     */
    var repeat1 = 1

    /**
     * Each call adds an image at y 193dp and moves it up by longShift in 400 ms, then restarts
     * itself when the image finishes.
     */
    fun fastAnim(parent: RelativeLayout) {
        repeat1++
        val img = ImageView(context)
        if (lastSex <= 3) {
            img.setBackgroundResource(images[lastSex - 1])
        } else {
            img.setBackgroundResource(images[lastSex - 1])
        }
        parent.addView(img)
        img.layoutParams.height = dpToPx(context, 80f)
        img.y = dpToPx(context, 193f).toFloat()
        val animation = TranslateAnimation(0f, 0f, 0f, -dpToPx(context, longShift).toFloat())
        animation.duration = longDuration
        animation.interpolator = LinearInterpolator()
        img.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                // The view is removed because a TranslateAnimation without fillAfter would snap it
                // back to its layout position.
                parent.removeView(img)
                if (!fastAnim1) return
                // Trace: matchAnim's two calls make repeat1 2 and 3 (at 0 and 200 ms). Ends at 400
                // and 600 ms bring it to 4 and 5. At 800 ms it equals 5, so middleAnim clears
                // fastAnim1 and later fast ends return. An equality test is enough because each
                // call adds exactly one.
                if (repeat1 == repeatCount) {
                    fastAnim(parent)
                    middleAnim(parent)
                } else {
                    fastAnim(parent)
                }
            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })
    }

    /**
     * Uses the constructor's parent and expects a child at index 0, which it moves up 166dp in 200
     * ms. The direct fastAnim call below starts the first fast chain at once, and the removal
     * starts a second chain 200 ms later.
     */
    fun matchAnim() {
        val animation = TranslateAnimation(0f, 0f, 0f, -dpToPx(context, shortShift).toFloat())
        animation.duration = shotDuration
        animation.interpolator = LinearInterpolator()
        val img = parent.getChildAt(0)
        img.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                parent.removeView(img)
                fastAnim(parent)
            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })
        fastAnim(parent)
    }

    /**
     * Counts middle2Anim calls from both middle chains.
     */
    var middleCount1 = 0
    /**
     * Same as fastAnim but over 800 ms. It stops once slowAnim1 is set.
     */
    fun middle2Anim(parent: RelativeLayout) {
        middleCount1++
        val img = ImageView(context)

        if (lastSex <= 3) {
            img.setBackgroundResource(images[lastSex - 1])
        } else {
            img.setBackgroundResource(images[lastSex - 1])
        }
        parent.addView(img)
        img.layoutParams.height = dpToPx(context, 80f)
        img.y = dpToPx(context, 193f).toFloat()

        val animation = TranslateAnimation(0f, 0f, 0f, -dpToPx(context, longShift).toFloat())
        animation.duration = longLongDuration
        animation.interpolator = LinearInterpolator()
        img.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                parent.removeView(img)
                if (slowAnim1) return
                // The two chains start 400 ms apart, so the count reaches 1 and 2 at 0 and 400 ms,
                // then 3, 4 and 5 at 800, 1200 and 1600 ms. At 2000 ms the ending chain sees 5 and
                // calls slowAnim. That sets slowAnim1, so the end at 2400 ms returns.
                if (middleCount1 >= repeatCount) {
                    slowAnim(parent)
                } else {
                    middle2Anim(parent)
                }
            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })
    }

    /**
     * Starts the middle phase and stops the fast chains through fastAnim1.
     */
    fun middleAnim(parent: RelativeLayout) {
        fastAnim1 = false
        val view = ImageView(context)
        if (lastSex <= 3) {
            view.setBackgroundResource(images[lastSex - 1])
        } else {
            view.setBackgroundResource(images[lastSex - 1])
        }
        parent.addView(view)
        view.layoutParams.height = dpToPx(context, 80f)
        view.y = dpToPx(context, 26f).toFloat()
        // Enters from 332dp below the 26dp slot in 400 ms.
        val animation = TranslateAnimation(0f, 0f, dpToPx(context, longShift).toFloat(), 0f)
        animation.duration = longDuration
        animation.interpolator = LinearInterpolator()
        view.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                parent.removeView(view)
                // One middle chain starts now. The second starts when the next image has moved up
                // 166dp from the slot, 400 ms later.
                middle2Anim(parent)
                val view = ImageView(context)
                if (lastSex <= 3) {
                    view.setBackgroundResource(images[lastSex - 1])
                } else {
                    view.setBackgroundResource(images[lastSex - 1])
                }
                parent.addView(view)
                view.layoutParams.height = dpToPx(context, 80f)
                view.y = dpToPx(context, 26f).toFloat()
                val animation = TranslateAnimation(0f, 0f, 0f, -dpToPx(context, shortShift).toFloat())
                animation.duration = longDuration
                animation.interpolator = LinearInterpolator()
                view.startAnimation(animation)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(p0: Animation?) {
                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        parent.removeView(view)
                        middle2Anim(parent)
                    }

                    override fun onAnimationStart(p0: Animation?) {
                    }
                })
            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })
    }

    /**
     * Same pattern over 1600 ms. It stops once endAnim sets endAnim1.
     */
    fun slow2Anim(parent: RelativeLayout) {
        slowCount++
        val img = ImageView(context)

        if (lastSex <= 3) {
            img.setBackgroundResource(images[lastSex - 1])
        } else {
            img.setBackgroundResource(images[lastSex - 1])
        }
        parent.addView(img)
        img.layoutParams.height = dpToPx(context, 80f)
        img.y = dpToPx(context, 193f).toFloat()

        val animation = TranslateAnimation(0f, 0f, 0f, -dpToPx(context, longShift).toFloat())
        animation.duration = longLongLongDuration
        animation.interpolator = LinearInterpolator()
        img.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                parent.removeView(img)
                if (endAnim1) return


                // slowCount counts calls from both slow2 chains; once it reaches repeatCount, a
                // finished image starts endAnim alongside the next slow image.
                if (slowCount >= repeatCount) {
                    // Trace from slowAnim's handover: the chains start at 0 and 800 ms, and the
                    // count reaches 5 at 3200 ms. The chain ending at 4000 ms starts endAnim, so
                    // the end at 4800 ms returns.
                    slow2Anim(parent)
                    endAnim(parent)
                } else {
                    slow2Anim(parent)
                }
            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })
    }

    /**
     * Starts the slow phase and sets slowAnim1, which stops the middle chains.
     */
    fun slowAnim(parent: RelativeLayout) {

        slowAnim1 = true
        val view = ImageView(context)
        if (lastSex <= 3) {
            view.setBackgroundResource(images[lastSex - 1])
        } else {
            view.setBackgroundResource(images[lastSex - 1])
        }
        parent.addView(view)
        view.layoutParams.height = dpToPx(context, 80f)
        view.y = dpToPx(context, 26f).toFloat()
        // Rises only shortShift (166dp) into the slot, so this entry moves at half the speed of
        // middleAnim's.
        val animation = TranslateAnimation(0f, 0f, dpToPx(context, shortShift).toFloat(), 0f)
        animation.duration = longDuration
        animation.interpolator = LinearInterpolator()
        view.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                parent.removeView(view)
                slow2Anim(parent)
                val view = ImageView(context)
                if (lastSex <= 3) {
                    view.setBackgroundResource(images[lastSex - 1])
                } else {
                    view.setBackgroundResource(images[lastSex - 1])
                }
                parent.addView(view)
                view.layoutParams.height = dpToPx(context, 80f)
                view.y = dpToPx(context, 26f).toFloat()
                val animation = TranslateAnimation(0f, 0f, 0f, -dpToPx(context, shortShift).toFloat())
                // The 800 ms exit means the second slow2 chain starts 800 ms after the first.
                animation.duration = longLongDuration
                animation.interpolator = LinearInterpolator()
                view.startAnimation(animation)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(p0: Animation?) {
                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        parent.removeView(view)
                        slow2Anim(parent)
                    }

                    override fun onAnimationStart(p0: Animation?) {
                    }
                })
            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })

    }

    /**
     * Callback fired by endAnim when its image has settled and end is true.
     */
    interface EndListener {
        fun animEnd()
    }
}
