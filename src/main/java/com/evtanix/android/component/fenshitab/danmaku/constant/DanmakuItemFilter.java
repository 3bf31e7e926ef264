/*
 * Accepts a danmaku only when its version string does not exceed the client's VERSION_CODE and its
 * type is a known template type; the version is checked first.
 */
package com.evtanix.android.component.fenshitab.danmaku.constant;

import unnamed.Logger2;

/**
 * 弹幕数据校验、过滤
 */
public final class DanmakuItemFilter {
    public static final Companion Companion = new Companion();
    public static boolean support(String ver, String type) { return Companion.support(ver, type); }

    public static final class Companion {
        private Companion() {}

        /**
         * 对比版本，防止客户端支持模板版本低于通知中模板版本
         */
        private final boolean compareVer(String ver) {
            try {
                String[] vers = ver.split("\\.", -1);
                int p = 1;
                int sum = 0;

                // Digits are weighted by powers of ten from the right, so "0.0.1" gives 1 and
                // passes against code 1, while "0.1.0" gives 10 and fails. A non-numeric part or a
                // null string is logged and rejected.
                for (int i = vers.length - 1; i >= 0; i--) {
                    Integer tmp = Integer.valueOf(vers[i]);
                    sum += tmp.intValue() * p;
                    p *= 10;
                }

                return DanmakuItemFilterKt.VERSION_CODE >= sum;
            } catch (Exception e) {
                Logger2.logError(e);
                return false;
            }
        }

        /**
         * 支持模板？
         */
        public final boolean support(String ver, String type) {
            if (!compareVer(ver)) {
                return false;
            } else {
                return DanmakuTemplate.Companion.hasType(type);
            }
        }
    }
}
