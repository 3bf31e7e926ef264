package com.evtanix.bull.plugininterface;

import android.content.Context;
import android.graphics.Bitmap;

/** Sharing that the host app offers to plug-ins (WeChat, WeChat moments, Weibo, QQ, QZone). */
public interface BullShareInterface {
    /** The result of a share: a code and a message. */
    interface ShareListener {
        void onResult(int result, String msg);
    }

    /**
     * Which number of target picks which channel is decided by the host.
     */
    void shareImageAndText(int target, String title, String content, Bitmap img, String url);

    /**
     * The text shares report their outcome through the listener as a code and a message.
     */
    void wxPyShareText(Context context, String title, String content, String iconUrl, String url, ShareListener l);

    void wxPyqShareText(Context context, String title, String content, String iconUrl, String url, ShareListener l);

    /**
     * descption, logo and href have the roles that content, iconUrl and url have in the other
     * methods.
     */
    void weiboShareText(Context context, String title, String descption, String logo, String href, ShareListener l);

    void qqShareText(Context context, String title, String content, String iconUrl, String url, ShareListener l);

    void qzoneShareText(Context context, String title, String content, String iconUrl, String url, ShareListener l);
}
