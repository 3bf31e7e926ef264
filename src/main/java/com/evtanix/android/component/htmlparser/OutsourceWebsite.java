/*
 * Maps a URL to one of a fixed set of external news or article sites by looking for each site's
 * domain inside the URL. The shared `lookup` object checks the domains in a fixed order and falls
 * back to `None` when nothing matches.
 */
package com.evtanix.android.component.htmlparser;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 外部网站类别，按域名识别
 *
 */
public enum OutsourceWebsite {
    MpWexin("mp.weixin.qq.com"), //微信公众号
    Paper("thepaper.cn"), //澎湃新闻
    Awtmt("awtmt.com"),
    Szsb("szsb.sznews.com"), //深圳商报
    Sztqb("sztqb.sznews.com"),
    Yahoo("yahoo.com"), //雅虎
    None(""); //无

    /**
     * Single shared entry point for `fromUrl`, built through the marker constructor with a null
     * argument.
     */
    public static final Lookup lookup = new Lookup(null);
    private final String domain;

    private OutsourceWebsite(String domain) {
        this.domain = domain;
    }

    public final String getDomain() {
        return this.domain;
    }

    public static final class Lookup {
        /**
         * 按顺序匹配url中包含的域名，均不匹配时返回None
         */
        public final OutsourceWebsite fromUrl(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            return StringsKt.contains((CharSequence)url, (CharSequence)OutsourceWebsite.MpWexin.getDomain(), false)
                    ? OutsourceWebsite.MpWexin
                    : StringsKt.contains((CharSequence)url, (CharSequence)OutsourceWebsite.Paper.getDomain(), false)
                    ? OutsourceWebsite.Paper
                    : StringsKt.contains((CharSequence)url, (CharSequence)OutsourceWebsite.Awtmt.getDomain(), false)
                    ? OutsourceWebsite.Awtmt
                    : StringsKt.contains((CharSequence)url, (CharSequence)OutsourceWebsite.Szsb.getDomain(), false)
                    ? OutsourceWebsite.Szsb
                    : StringsKt.contains((CharSequence)url, (CharSequence)OutsourceWebsite.Sztqb.getDomain(), false)
                    ? OutsourceWebsite.Sztqb
                    : StringsKt.contains((CharSequence)url, (CharSequence)OutsourceWebsite.Yahoo.getDomain(), false)
                    ? OutsourceWebsite.Yahoo : OutsourceWebsite.None;
        }

        private Lookup() {
        }

        /**
         * Only delegates to the private constructor; the argument is ignored.
         */
        public Lookup(DefaultConstructorMarker marker) {
            this();
        }
    }
}
