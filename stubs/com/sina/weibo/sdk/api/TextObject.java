// Stand-in for the Sina Weibo SDK 4.x (not served by Maven Central; the served 11.x has another API):
// the text of a post.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
