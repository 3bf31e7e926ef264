/*
 * Exposes text measurement, toast and nickname helpers to React Native JavaScript under the name
 * HexinUtils. The measurement methods pass each string and font size to NetworkUtils2 and return
 * pixel widths and heights through a Promise. Two line-breaking methods fit content into an area
 * of a given width and height. Both first estimate the characters per line from the width of one
 * reference character, then widen or shrink that guess by measuring, and return the lines produced
 * together with textBreakPos, which is -1 or an index into content where placement stopped. The
 * fixed-area variant treats newline characters as paragraph breaks, while the wiki variant treats
 * content as one run.
 */
package com.tordabex;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.uimanager.IllegalViewOperationException;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhoneNumberStore;
import unnamed.ToastUtil2;
import unnamed.NetworkUtils2;

public class UtilsModule extends ReactContextBaseJavaModule {
    /**
     * Used for every string when sizeText is empty; when sizeText is shorter than text, the
     * strings past its end reuse the last size read, not this value.
     */
    private static final int initFontSize = 10;

    public UtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "HexinUtils";
    }

    /**
     * 获取字符的宽度
     */
    @ReactMethod
    public void measureFont(Float fontSize, ReadableArray text, Promise promise) {
        // Widths are measured per string in order. Height depends only on fontSize, so the value
        // from the final iteration is returned, and it stays 0 when text is empty.
        try {
            int h = 0;
            WritableArray w = new WritableNativeArray();
            for (int i = 0; i < text.size(); i++) {
                int textWidth = NetworkUtils2.measureTextWidth(fontSize, text.getString(i));
                h = NetworkUtils2.measureTextHeight(fontSize);
                w.pushInt(textWidth);
            }
            WritableMap writableMap = Arguments.createMap();
            writableMap.putArray("font_width", w);
            writableMap.putInt("font_height", h);
            promise.resolve(writableMap);
        } catch (IllegalViewOperationException e) {
            promise.resolve(e);
        }
    }

    /**
     * 批量获取文字宽高
     */
    @ReactMethod
    public void batchMeasureFont(ReadableArray sizeText,
                                 ReadableArray text,
                                 Promise promise) {
        try {
            // A null argument returns without settling the promise.
            if (sizeText == null || text == null || promise == null) {
                return;
            }
            int h = 0;
            int w = 0;
            float fSize = initFontSize;
            WritableArray widthArray = new WritableNativeArray();
            WritableArray heightArray = new WritableNativeArray();
            for (int i = 0; i < text.size(); i++) {
                // Sizes pair with strings by index; for example, sizes [12, 14] with three strings
                // measure them at 12, 14 and 14.
                if (i < sizeText.size()) {
                    fSize = sizeText.getInt(i);
                }
                w = NetworkUtils2.measureTextWidth(fSize, text.getString(i));
                h = NetworkUtils2.measureTextHeight(fSize);
                widthArray.pushInt(w);
                heightArray.pushInt(h);
            }
            WritableMap writableMap = Arguments.createMap();
            writableMap.putArray("fontWidth", widthArray);
            writableMap.putArray("fontHeight", heightArray);
            promise.resolve(writableMap);
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    /**
     * 根据给定的区域内测量得出正确换行文本
     */
    @ReactMethod
    public void getTextBreakPosForFixedArea(String content,
                                            Float fontSize,
                                            Float areaWidth,
                                            Float areaHeight,
                                            Float lineHeight,
                                            Promise promise) {
        // textBreakPos starts at -1 and keeps that value when the input checks fail or when every
        // paragraph fits whole within the line limit.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("textBreakPos", -1);
        try {
            List<String> textBreakLines = new ArrayList<>();
            if (!TextUtils.isEmpty(content) && fontSize > 0
                    && areaWidth > 0 && areaHeight > 0) {
                // The line count is area height over line height, floored and at least 1; for
                // example, height 100 with line height 30 gives 3 lines. maxCharNum is a first
                // guess of characters per line; for example, width 200 with a 16-pixel reference
                // character gives 12.
                int maxLines = Math.max(1, (int) Math.floor(areaHeight / lineHeight));
                float fontCWidth = NetworkUtils2.measureTextWidth(fontSize, "\u6d4b");
                int maxCharNum = Math.max(1, (int) Math.floor(areaWidth / fontCWidth));

                // handlePos counts the characters of content consumed, adding 1 for each newline
                // passed, and lineNum is the index of the current paragraph.
                String[] paragraphs = content.split("\n");
                int changeLineCount = 0;
                int handlePos = 0;
                int lineNum = 0;
                for (String para : paragraphs) {
                    // The check runs before each paragraph, so it stops once the count has
                    // reached maxLines.
                    if (changeLineCount >= maxLines) {
                        writableMap.putInt("textBreakPos", handlePos);
                        break;
                    }
                    int realWidth = NetworkUtils2.measureTextWidth(fontSize, para);
                    // A paragraph no wider than the area takes one whole line; an empty paragraph
                    // measures 0 and also takes a line.
                    if (realWidth <= areaWidth) {
                        changeLineCount++;
                        textBreakLines.add(para);
                        handlePos += para.length() + 1;
                    } else {
                        int startIndex = 0;
                        int endIndex = 0;
                        int paragraphLines = 0;
                        // Wraps the paragraph while lines remain, starting each line from a guess
                        // of maxCharNum characters.
                        while (changeLineCount + paragraphLines < maxLines && startIndex < para.length()) {
                            endIndex = Math.min(para.length(), startIndex + maxCharNum);
                            float forestWidth = NetworkUtils2.measureTextWidth(fontSize, para.substring(startIndex, endIndex));
                            if (forestWidth > areaWidth) {
                                // Shrinks the guess until the text fits, so the line ends at the
                                // last character that fits.
                                while (endIndex > startIndex) {
                                    realWidth = NetworkUtils2.measureTextWidth(fontSize, para.substring(startIndex, endIndex));
                                    if (realWidth > areaWidth) {
                                        endIndex--;
                                    } else {
                                        break;
                                    }
                                }
                                textBreakLines.add(para.substring(startIndex, endIndex));
                            } else {
                                // Grows the line one character at a time while it measures
                                // narrower than the area; once a measurement reaches the width, it
                                // steps back one character. Reaching the end of the paragraph
                                // stops the growth.
                                while (endIndex < para.length()) {
                                    realWidth = NetworkUtils2.measureTextWidth(fontSize, para.substring(startIndex, endIndex));
                                    if (realWidth < areaWidth) {
                                        endIndex++;
                                    } else {
                                        endIndex--;
                                        break;
                                    }
                                }
                                textBreakLines.add(para.substring(startIndex, endIndex));
                            }
                            // The next line starts where this one ended.
                            startIndex = endIndex;
                            paragraphLines++;
                        }
                        changeLineCount += paragraphLines;
                        // Only paragraphs before the last are followed by a newline in content, so
                        // the extra 1 is skipped for the last one.
                        if (lineNum == paragraphs.length - 1) {
                            handlePos += startIndex;
                        } else {
                            handlePos += startIndex + 1;
                        }
                        // When the line limit is reached inside this paragraph, textBreakPos
                        // records where placement stopped. When the last paragraph has been
                        // wrapped within the limit, whatever remains of content from handlePos is
                        // added as a final line.
                        if (changeLineCount >= maxLines) {
                            writableMap.putInt("textBreakPos", handlePos);
                        } else if (lineNum == paragraphs.length - 1) {
                            textBreakLines.add(content.substring(handlePos));
                            writableMap.putInt("textBreakPos", handlePos);
                        }
                    }
                    lineNum++;
                }
            }
            writableMap.putArray("textBreakLines", Arguments.fromArray(textBreakLines.toArray(new String[0])));
            promise.resolve(writableMap);
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    /**
     * 根据给定的区域内测量得出正确换行文本
     */
    @ReactMethod
    public void getTextBreakPosForWikiView(String content,
                                           Float fontSize,
                                           Float areaWidth,
                                           Float areaHeight,
                                           Float lineHeight,
                                           Promise promise) {
        try {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("textBreakPos", -1);
            List<String> textBreakLines = new ArrayList<>();
            if (!TextUtils.isEmpty(content) && fontSize > 0
                    && areaWidth > 0 && areaHeight > 0) {
                // Uses the same line count and per-line guess as getTextBreakPosForFixedArea, but
                // gives newlines no special treatment.
                int maxLines = Math.max(1, (int) Math.floor(areaHeight / lineHeight));
                float fontCWidth = NetworkUtils2.measureTextWidth(fontSize, "\u6d4b");
                int maxCharNum = Math.max(1, (int) Math.floor(areaWidth / fontCWidth));
                int changeLineCount = 0;
                int startIndex = 0;
                int endIndex;
                int realWidth;
                int contentLength = content.length();
                // Wraps only while a full guess of maxCharNum characters remains; a shorter tail
                // is handled after the loop.
                while (changeLineCount < maxLines && startIndex + maxCharNum <= contentLength) {
                    endIndex = startIndex + maxCharNum;
                    float forestWidth = NetworkUtils2.measureTextWidth(fontSize, content.substring(startIndex, endIndex));
                    if (forestWidth > areaWidth) {
                        while (endIndex > startIndex) {
                            realWidth = NetworkUtils2.measureTextWidth(fontSize, content.substring(startIndex, endIndex));
                            if (realWidth > areaWidth) {
                                endIndex--;
                            } else {
                                break;
                            }
                        }
                        textBreakLines.add(content.substring(startIndex, endIndex));
                    } else {
                        while (endIndex < contentLength) {
                            realWidth = NetworkUtils2.measureTextWidth(fontSize, content.substring(startIndex, endIndex));
                            if (realWidth < areaWidth) {
                                endIndex++;
                            } else {
                                endIndex--;
                                break;
                            }
                        }
                        textBreakLines.add(content.substring(startIndex, endIndex));
                    }
                    startIndex = endIndex;
                    changeLineCount++;
                }
                // If lines remain and text is left, the tail becomes the last line and
                // textBreakPos is the content length, meaning all text was placed. Otherwise
                // textBreakPos is where placement stopped. For example, content shorter than
                // maxCharNum yields one line and its full length.
                if (changeLineCount < maxLines && startIndex < contentLength) {
                    textBreakLines.add(content.substring(startIndex));
                    writableMap.putInt("textBreakPos", contentLength);
                } else {
                    writableMap.putInt("textBreakPos", startIndex);
                }
            }
            writableMap.putArray("textBreakLines", Arguments.fromArray(textBreakLines.toArray(new String[0])));
            promise.resolve(writableMap);
        } catch (IllegalViewOperationException e) {
            promise.resolve(e);
        }
    }

    /**
     * 显示toast弹框
     */
    @ReactMethod
    public void showToast(String content, String duration, String gravity) {
        // Returns without showing anything when content or duration is empty; duration and gravity
        // arrive as strings and are parsed as integers.
        if (TextUtils.isEmpty(content)
                || TextUtils.isEmpty(duration)) {
            return;
        }
        // An empty gravity uses the plain toast without a gravity argument.
        if (TextUtils.isEmpty(gravity)) {
            ToastUtil2.makeText(getReactApplicationContext(), content, Integer.parseInt(duration)).show();
        } else {
            ToastUtil2.makeTextWithGravity(getReactApplicationContext(), Integer.parseInt(duration), content,
                    Integer.parseInt(gravity)).show();
        }
    }

    /**
     * 保存用户昵称
     */
    @ReactMethod
    public void saveUserNickname(String nickname) {
        // Stores the nickname on the shared PhoneNumberStore instance.
        PhoneNumberStore.INSTANCE.setNickname(nickname);
    }
}
