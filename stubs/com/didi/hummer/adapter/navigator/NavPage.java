/*
 * Stand-in for the Hummer engine's NavPage (the engine is not rebuilt): the page a navigation call
 * names, with the fields and helpers the app's navigator reads.
 */
package com.didi.hummer.adapter.navigator;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class NavPage {
    public String id;
    public String url;
    public Map<String, Object> params;
    public boolean animated = true;
    public boolean closeSelf;

    public String getScheme() {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getScheme();
    }

    /** The url points at a script bundle (a path ending in .js). */
    public boolean isJsUrl() {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.endsWith(".js");
    }
}
