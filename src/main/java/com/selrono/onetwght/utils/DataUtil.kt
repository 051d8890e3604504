/*
 * Holds the guide articles in one shared mutable list that stays empty until initData runs. Every
 * entry uses the same bundled cover image.
 */
package com.selrono.onetwght.utils

import com.selrono.onetwght.entity.GonglveListEntity

/**
 * 攻略文章：随应用发布的数据，initData 把它们放进 data
 */
object DataUtil {
    private const val COVER = "file:///android_asset/gonglve.png"

    /**
     * Callers read this list directly, and it is the same object across initData calls, so
     * references held elsewhere see the refill.
     */
    val data = ArrayList<GonglveListEntity>()

    fun initData() {
        // Clearing first keeps repeated calls from duplicating the articles.
        data.clear()
        data.add(GonglveListEntity("第一次聊天怎么开场", 1764547200000, 1280, COVER,
            "先看对方的资料和兴趣，从共同点说起，比一句“在吗”更容易得到回复。\n\n问一些对方容易回答、又能展开的问题，比如最近去过的地方、喜欢的电影。\n\n回复不必太快，也不要长时间不回，保持轻松自然的节奏。"))
        data.add(GonglveListEntity("怎样写一份吸引人的资料", 1763942400000, 960, COVER,
            "头像选一张清晰、光线好的生活照，笑容比滤镜更打动人。\n\n签名写出你的性格和爱好，具体的小事比空泛的形容更有记忆点。\n\n兴趣标签选真正喜欢的几项，它们是别人和你聊起来的理由。"))
        data.add(GonglveListEntity("第一次见面要注意什么", 1763337600000, 2150, COVER,
            "第一次见面选在白天、人多的公共场所，比如咖啡馆或商场。\n\n出发前把见面的时间地点告诉家人或朋友，自己往返，不要喝太多酒。\n\n不要向刚认识的人借钱或转账，遇到可疑的要求及时举报。"))
    }
}
