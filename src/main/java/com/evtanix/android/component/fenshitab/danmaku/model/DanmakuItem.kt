/*
 * Gson model for one danmaku, whose annotated fields come from the backend and whose other fields
 * are filled in locally. parse must run after deserialization: it replaces missing type and
 * animate values with defaults, maps them to their enums, fixes the font and passes the item to
 * the emoticon helper. Because parse re-checks null and empty values itself, it does not depend on
 * the body's default values having been applied.
 */
package com.evtanix.android.component.fenshitab.danmaku.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.evtanix.android.component.fenshitab.danmaku.constant.Animate
import com.evtanix.android.component.fenshitab.danmaku.constant.DanmakuTemplate
import com.evtanix.android.component.fenshitab.danmaku.emotion.DanmakuEmoticonHelper
import com.evtanix.android.component.fenshitab.danmaku.emotion.DanmakuEmotion

// 1统一定义，凡不可人为修改的字段，请添加 @SerializedName("") 注解
// 2 旧字段不可删除
data class DanmakuItem(

    @SerializedName("id")
    val id: Int
) {

    @SerializedName("uid")
    var uid: Int = 0

    @SerializedName("priority")
    var priority: Int = 0

    @SerializedName("type")
    var type: String? = DanmakuTemplate.Talk.type // 普通弹幕
    /**
     * Enum form of type, recomputed by parse from the string.
     */
    var eType: DanmakuTemplate? = DanmakuTemplate.Talk

    @SerializedName("content")
    var content: String? = ""

    @SerializedName("agree_num")
    var agreeNum: Int = 0

    @SerializedName("agree_key")
    var agreeKey: String? = null

    @SerializedName("version")
    var version: String? = "0.0.1"
    @SerializedName("mobile_version")
    var mobileVersion: String? = "0.0.1"
    @SerializedName("font")
    var font: Font? = Font(0,0)
    @SerializedName("icon_url")
    var iconUrl: String? = ""
    @SerializedName("jump_url")
    var jumpUrl: String? = ""
    @SerializedName("animate")
    var animate: String? = Animate.RTL.anim
    /**
     * Enum form of animate, recomputed by parse from the string.
     */
    var eAnimate: Animate = Animate.RTL
    @SerializedName("ctime")
    var ctime: Long = 0
    @SerializedName("ext")
    var ext: Ext? = null


    var spanText: CharSequence? = null

    var hasEmoticon = false

    var emotion: List<DanmakuEmotion>? = null


    data class Ext (
            @SerializedName("statid")
            var statId: String?

    )

    /**
     * A -1 in either field marks a value that compat fills in.
     */
    data class Font(
            @SerializedName("color")
            var index: Int = -1,
            @SerializedName("style")
            var styleNum: Int = -1

    ) {

        /**
         * Clamps a negative index to 0, then copies the index into a negative style. For example,
         * Font(-1,-1) becomes Font(0,0) and Font(3,-1) becomes Font(3,3). A non-negative style is
         * kept even when it differs from the index.
         */
        fun compat() {
            if (index < 0) {
                index = 0
            }
            if (index != styleNum) {
                if (styleNum < 0) {
                    styleNum = index
                }
            }
        }
    }
    //拿到后台返回结果后再调用此方法，否则结构对不上
    fun parse() {
        if (TextUtils.isEmpty(type)) {
            type = DanmakuTemplate.Talk.type
        }
        // After the emptiness check the type is non-null, so the fallback here is never used.
        eType = DanmakuTemplate.parse(type ?: DanmakuTemplate.Talk.type)

        if (TextUtils.isEmpty(animate)) {
            animate = Animate.RTL.anim
        }
        eAnimate = Animate.parse(animate ?: Animate.RTL.anim)
        // Announcements always get font 5/5, overriding whatever the server sent; compat then
        // leaves it unchanged.
        if (eType == DanmakuTemplate.Announcement) {
            font = Font(5, 5)
        }
        if (font == null) {
            font = Font(0, 0)
        }
        font?.compat()

        // Runs last, after type, animate and font are normalized.
        obtainEmotion()
    }

    override
    fun toString(): String {
        return "type:$type content:$content agreeNum:$agreeNum agreeKey:$agreeKey mobileVersion:$mobileVersion font:$font animate:$animate"
    }

    private fun obtainEmotion() {
        DanmakuEmoticonHelper.containsEmoticon(this)
    }

}
