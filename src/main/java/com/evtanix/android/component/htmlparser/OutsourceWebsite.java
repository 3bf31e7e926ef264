package com.evtanix.android.component.htmlparser;

import unnamed.ConstructorMarker;
import unnamed.NullChecks;
import unnamed.StringSearch;

/**
 * 外部网站类别，按域名识别
 *
 */
public enum OutsourceWebsite {
    /**
     * Each constant pairs a category with the domain text searched for in a url.
     */
    MpWexin("mp.weixin.qq.com"), //微信公众号
    Paper("thepaper.cn"), //澎湃新闻
    Awtmt("awtmt.com"),
    Szsb("szsb.sznews.com"), //深圳商报
    Sztqb("sztqb.sznews.com"),
    Yahoo("yahoo.com"), //雅虎
    /**
     * Fallback when no domain above matches; fromUrl never matches it by its domain.
     */
    None(""); //无

    /**
     * Single shared lookup object; the marker constructor only forwards to the private one.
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
            // A null url is rejected here rather than treated as None.
            NullChecks.checkParameterNotNull(url, "url");
            return StringSearch.contains((CharSequence)url, (CharSequence)OutsourceWebsite.MpWexin.getDomain(), false, 2, (Object)null)
                    ? OutsourceWebsite.MpWexin
                    : StringSearch.contains((CharSequence)url, (CharSequence)OutsourceWebsite.Paper.getDomain(), false, 2, (Object)null)
                    ? OutsourceWebsite.Paper
                    : StringSearch.contains((CharSequence)url, (CharSequence)OutsourceWebsite.Awtmt.getDomain(), false, 2, (Object)null)
                    ? OutsourceWebsite.Awtmt
                    : StringSearch.contains((CharSequence)url, (CharSequence)OutsourceWebsite.Szsb.getDomain(), false, 2, (Object)null)
                    ? OutsourceWebsite.Szsb
                    : StringSearch.contains((CharSequence)url, (CharSequence)OutsourceWebsite.Sztqb.getDomain(), false, 2, (Object)null)
                    ? OutsourceWebsite.Sztqb
                    : StringSearch.contains((CharSequence)url, (CharSequence)OutsourceWebsite.Yahoo.getDomain(), false, 2, (Object)null)
                    ? OutsourceWebsite.Yahoo : OutsourceWebsite.None;
        }

        private Lookup() {
        }

        public Lookup(ConstructorMarker marker) {
            this();
        }
    }
}
