/*
 * Lets a web page delete the "logcollect" directory under the current activity's cache directory;
 * no reply is sent to the page.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.webkit.WebView;

import java.io.File;

import unnamed.ActivityHolder;
import unnamed.FileUtils;
import unnamed.Logger2;

/**
 * js删除联动收集下的文件
 */

public class DeleteLogCollect extends PrinterJavaScriptInterface{

    @Override
    public void onEventAction(WebView v, String param1, String param2)
    {
        super.onEventAction(v, param1, param2);
        Logger2.d("DeleteLogCollect","receive delete message");
        // Depends on ActivityHolder returning an activity, since a null context would throw on the
        // next line.
        Context context = ActivityHolder.getActivity();
        String path = context.getCacheDir().getAbsolutePath() + File.separator + "logcollect";
        File logFilePath = new File(path);
        FileUtils.delete(logFilePath);
    }
}
