/*
 * Keeps the size and side padding of a danmaku's optional left icon bitmap, filling them from a
 * StyleCss. The Recommend template gets the hot values; any other template, null included, gets
 * the vip and icon values.
 */
package com.evtanix.android.component.fenshitab.danmaku.decoration

import android.graphics.Bitmap

import com.evtanix.android.component.fenshitab.danmaku.constant.DanmakuTemplate
import com.evtanix.android.component.fenshitab.danmaku.constant.StyleCss

data class Icons(
        var leftIcon: Bitmap?
) {
    var width = 40f
    var height = 40f
    var leftPadding = 4f
    var rightPadding = 8f
    var drawWithRect = false

    /**
     * Horizontal room the icon takes; the defaults give 40 + 4 + 8 = 52.
     */
    fun getIconSpace() = width + leftPadding + rightPadding

    /**
     * 根据弹幕弹幕模板填充相关样式
     */
    fun fillStyleCss(css: StyleCss, template: DanmakuTemplate?) {
        // Identity comparison, so a null template takes the default branch.
        if (template === DanmakuTemplate.Recommend) {
            width = css.hotWidth
            height = css.hotHeight
            leftPadding = css.hotLeftPadding
            rightPadding = css.hotRightPadding
        } else {
            fillDefaultStyleCss(css)
        }
    }

    /**
     * 默认样式
     */
    fun fillDefaultStyleCss(css: StyleCss) {
        width = css.vipWidth
        height = css.vipHeight
        leftPadding = css.iconLeftPadding
        rightPadding = css.iconRightPadding
    }
}
