/*
 * Plain holder of a flag, text content and a WeiboMultiMessage, all public and mutable, with no
 * logic.
 */
package unnamed;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public final class WeiboShareData {
    public boolean flag;
    public String content;
    public WeiboMultiMessage weiboMessage;
}
