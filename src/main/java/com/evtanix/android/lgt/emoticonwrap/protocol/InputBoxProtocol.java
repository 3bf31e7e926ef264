/*
 * Defines the integer codes exchanged with the comment input box. Action says which input was
 * chosen, ShowIcon which picker icons to show, and ReplyStatus what the box reports back. Each
 * constant carries its wire code.
 */
package com.evtanix.android.lgt.emoticonwrap.protocol;

import android.text.TextUtils;

import unnamed.Logger2;

/**
 * 输入法采用Protocol
 */
public class InputBoxProtocol {
    public enum Action {
        SYSINPUT(1), //系统输入法
        INPUTCANCEL(0), //取消操作回调
        EMOTICON(2); //表情
        int code;

        Action(int code) {
            this.code = code;
        }

        public static Action fromCode(int code) {
            // A code with no matching action gives null.
            return code == SYSINPUT.code ? SYSINPUT : code == INPUTCANCEL.code ? INPUTCANCEL : code == EMOTICON.code ? EMOTICON : null;
        }
    }

    public enum ShowIcon {
        NONE(0),
        EMOTICON(1),
        PHOTO(2),
        ALL(3);

        public int code;

        ShowIcon(int code) {
            this.code = code;
        }

        /**
         * An empty indicator shows all icons.
         */
        public static ShowIcon parse(String indicator) {
            if (TextUtils.isEmpty(indicator)) {
                return ALL;
            } else
                try {
                    int value = Integer.valueOf(indicator);
                    // Codes 0–2 map directly, and any other number, including 3, gives ALL; e.g.
                    // "2" gives PHOTO and "9" gives ALL.
                    return value == NONE.code ? NONE : value == EMOTICON.code ? EMOTICON : value == PHOTO.code ? PHOTO : ALL;
                } catch (NumberFormatException ex) {
                    // A non-numeric indicator is logged and falls through to ALL.
                    Logger2.logException(ex);
                }
            return ALL;
        }
    }

    /**
     * Codes are not contiguous; no constant has code 2.
     */
    public enum ReplyStatus {
        SEND(1),
        CANCEL(0),
        CLICK_EMOTICON(3),
        CLICK_PHOTO(4),
        CLICK_KEYBOARD(5),
        CLICK_PHOTO_AGAIN(6),
        EDIT_AT_FIRST(7);

        public int code;

        ReplyStatus(int code) {
            this.code = code;
        }
    }
}
