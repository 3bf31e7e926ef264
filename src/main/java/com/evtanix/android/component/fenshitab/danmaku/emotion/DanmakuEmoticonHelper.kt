/*
 * Finds emoticon tags inside danmaku text and turns them into image spans; each tag is JSON
 * wrapped in <begin> and <end> markers. containsEmoticon only sets a flag on the item.
 * processDanmakuEmoticon must run before loadEmoticonIfExist. It rewrites the content, replacing
 * tags with display text and cutting it to a length limit, and records each emoticon's character
 * range. loadEmoticonIfExist then covers those ranges with scaled bitmaps, reading the item's
 * content and emotion fields.
 */
package com.evtanix.android.component.fenshitab.danmaku.emotion

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.style.ImageSpan

import com.evtanix.android.component.fenshitab.danmaku.constant.StyleCss
import com.evtanix.android.component.fenshitab.danmaku.model.DanmakuItem

import unnamed.JsonUtils
import unnamed.Logger2

class DanmakuEmoticonHelper {

    companion object {
        private const val BEGIN = "<begin>"
        private const val END = "<end>"

        /**
         * 判断弹幕是否带表情
         */
        fun containsEmoticon(danmaku: DanmakuItem) {
            danmaku.hasEmoticon = false
            val content = danmaku.content
            if (content != null) {
                val beginIndex = content.indexOf(BEGIN)
                val endIndex = content.indexOf(END)
                // Needs at least one character between the first begin marker and the first end
                // marker; an end marker before or right after the begin marker does not count.
                if (beginIndex >= 0 && endIndex > beginIndex + BEGIN.length) {
                    danmaku.hasEmoticon = true
                }
            }
        }

        fun processDanmakuEmoticon(danmaku: DanmakuItem, threshold: Int) {
            val content = danmaku.content
            if (content != null) {
                var result: String = content
                val emotions = mutableListOf<DanmakuEmotion>()
                // Handles tags from the left, one per pass; each replaced tag shifts the text, so
                // every pass searches again from the start.
                while (true) {
                    val indexBegin = result.indexOf(BEGIN)
                    if (indexBegin < 0) {
                        // No tags remain, so only plain length truncation applies.
                        if (result.length > threshold) {
                            result = result.substring(0, threshold) + "..."
                        }
                        break
                    }
                    // With threshold 10 and a tag starting at index 12, the text becomes its first
                    // 10 characters plus "...".
                    if (indexBegin > threshold) {
                        result = result.substring(0, threshold) + "..."
                        break
                    }
                    val indexEnd = result.indexOf(END)
                    // A missing or misplaced end marker stops the loop and leaves the rest of the
                    // text, tag included, as it is.
                    if (indexEnd <= indexBegin + BEGIN.length) {
                        break
                    }
                    val json = result.substring(indexBegin + BEGIN.length, indexEnd)
                    // JSON that cannot be parsed also stops the loop.
                    val emotion = JsonUtils.fromJson(json, DanmakuEmotion::class.java) ?: break
                    var thresholdTag = false
                    emotion.run {
                        var emotionString = this.content
                        if (emotionString == null) {
                            if (!action.isNullOrEmpty()) {
                                // The two-character placeholder gives an emoticon with an image a
                                // range for its span to cover.
                                emotionString = "【】"
                            } else {
                                emotionString = ""
                            }
                        }
                        this.content = emotionString
                        // Replaces the whole tag, markers included, so the next pass finds the
                        // following tag.
                        result = result.replaceRange(indexBegin, indexEnd + END.length, emotionString)
                        startIndex = indexBegin
                        // Exclusive end of the range: a tag at index 3 with text 【】 gives 3..5. If
                        // that end passes the threshold, the text is cut before the emoticon and
                        // the emoticon is not kept.
                        val emotionLength = indexBegin + emotionString.length
                        if (emotionLength > threshold) {
                            result = result.substring(0, indexBegin) + "..."
                            thresholdTag = true
                        }
                        endIndex = emotionLength
                        //如果当前标签下图片有效，就添加到表情包列表中
                        if (!action.isNullOrEmpty() && !thresholdTag) {
                            emotions.add(this)
                        }
                    }
                    if (thresholdTag) {
                        break
                    }
                }
                Logger2.log("Danmaku","DanmakuEmoticonHelper processDanmakuEmoticon content:${danmaku.content}\r\nresult:${result}")
                danmaku.content = result
                // Null rather than an empty list when no emoticon with an image was kept.
                danmaku.emotion = if (emotions.isNotEmpty()) emotions else null
            }
        }

        /**
         * 为带表情的弹幕生成图文混排文本
         */
        fun loadEmoticonIfExist(danmaku: DanmakuItem, ctx: Context,css: StyleCss) {
            val emotion = danmaku.emotion
            val result = SpannableString(danmaku.content ?: "")
            // spanText is only set when the list is non-empty; otherwise it keeps its earlier
            // value.
            emotion?.takeIf { it.isNotEmpty() }?.run {
                forEach {
                    val bitmap = it.loadEmotionSync()
                    Logger2.log("Danmaku","DanmakuEmoticonHelper item:${it} bitmap:${bitmap}")
                    if (bitmap != null) {
                        // Bitmaps load synchronously, one after another, and are scaled to a
                        // square of emoticonSize; a null bitmap leaves that range as plain text.
                        val targetBitmap = Bitmap.createScaledBitmap(bitmap, css.emoticonSize.toInt(), css.emoticonSize.toInt(), false)
                        // 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE. The ranges come from
                        // processDanmakuEmoticon and match the content it wrote.
                        result.setSpan(ImageSpan(ctx, targetBitmap), it.startIndex, it.endIndex, 33)
                    }
                }
                danmaku.spanText = result
            }
        }
    }
}
