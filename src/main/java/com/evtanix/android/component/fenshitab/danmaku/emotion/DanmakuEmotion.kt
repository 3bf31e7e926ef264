/*
 * Gson model of one emoticon tag. It holds a type, display text and an image URL in action, plus
 * the character range it occupies in the processed text. loadEmotionSync fetches the image through
 * a shared bitmap cache.
 */
package com.evtanix.android.component.fenshitab.danmaku.emotion

import android.graphics.Bitmap

import com.google.gson.annotations.SerializedName

import unnamed.BitmapCache
import unnamed.BitmapDecoder

data class DanmakuEmotion(
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("action")
        var action: String? = null
) {
    /**
     * Stays -1 until processDanmakuEmoticon sets the range.
     */
    var startIndex: Int = -1
    var endIndex: Int = -1

    fun loadEmotionSync(): Bitmap? {
        return action?.run {
            var finalUrl = this
            // A protocol-relative URL gets an http scheme before it is keyed and decoded.
            if (finalUrl.startsWith("//")) {
                finalUrl = "http:${finalUrl}"
            }
            val finalKey = BitmapDecoder.key(finalUrl)
            // On a cache miss, the decoded bitmap is stored under the cache lock. A null action or
            // a failed decode returns null.
            BitmapCache.getInstance().get(finalKey) ?: BitmapDecoder.decode(finalUrl, null, null)?.also {
                synchronized(BitmapCache.getInstance().lock) {
                    BitmapCache.getInstance().put(finalKey, it)
                }
            }
        }
    }

    override fun toString(): String = "type:${type} title:${content} src:${action}"
}
