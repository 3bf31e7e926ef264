/*
 * Holds a danmaku's like count along with the label, sizes and bitmap used to draw it, and records
 * at most one like per instance. applyLike raises the count and rewrites the label immediately,
 * triggers the attached animation, and then sends the like request on a pooled thread using the
 * current cookie.
 */
package com.evtanix.android.component.fenshitab.danmaku.like

import android.graphics.Bitmap
import android.graphics.Color
import com.evtanix.plat.monitrade.R
import unnamed.AppContextHolder
import unnamed.CookieProvider
import unnamed.HttpClient2
import unnamed.Logger2
import unnamed.ThreadPool

data class Like(
    var num: Int = 0,
    var agreeKey: String? = null
) {

    var liked: Boolean = false
    var textSize: Float = 22f
    var textColor: Int = Color.RED
    var iconWidth: Float = 32f
    var iconHeight: Float = 32f
    var leftPadding: Float = 8f
    var rightPadding: Float = 4f
    /**
     * Computed only at construction; later changes to num leave it stale until applyLike rewrites
     * it, e.g. num 120 gives "X99+".
     */
    var text: String = if (num < 100) "X${num}" else "X99+"
    var bitmap: Bitmap? = null
    var likeAnim: LikeAnim? = null


    fun applyLike() {
        // Repeat calls return early, so one instance adds at most one to num.
        if (liked) return

        liked = true

        num += 1

        text = if (num < 100) "X${num}" else "X99+"

        likeAnim?.incLike()

        ThreadPool.getExecutor().submit(Runnable {
            var ck = CookieProvider.getCookie()
            Logger2.debug("DanmakuDataGet", "applyLike agreeKey:$agreeKey")
            // A null or empty cookie skips the request, but the local count and label have already
            // changed and are not rolled back.
            if (ck?.isEmpty() != false) return@Runnable

            // agreeKey is formatted into the URL template from resources; a null key becomes the
            // text "null".
            val url = String.format(AppContextHolder.getContext().getResources().getString(R.string.damaku_add_like), agreeKey)
            val resp = HttpClient2.newRequest()
                .addHeader("cookie", ck)
                .url(url)
                .context(AppContextHolder.getContext())
                .executeForString()
            Logger2.debug("DanmakuDataGet", "applyLike agreeKey:$agreeKey \r\nresponse:$resp\r\nbody:$resp")
        })
    }

    /**
     * Draws only with a positive count and a bitmap that exists and is not recycled.
     */
    fun drawLike(): Boolean {
        return num > 0 && bitmap != null && bitmap?.isRecycled == false
    }

}
