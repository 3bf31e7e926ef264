// Stand-in for the Sina Weibo SDK 4.x (not served by Maven Central; the served 11.x has another API):
// the image of a post, by path.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public String imagePath;
}
