/*
 * Uploads a local file named by a web page and reports the outcome to the page as a result tagged
 * with the page's callback id. onEventAction parses the message and checks the required fields. It
 * then checks the path against an allowed cache directory and hands the upload to a lazily created
 * ImageUploader. UploadCallback turns the uploader's success or failure into the page result.
 * onInterfaceRemoved releases the uploader, and the next request creates a new one.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.io.IOException;

import unnamed.ImageUploader;
import unnamed.Logger;
import unnamed.UploadMessageParser;

public class HXUploadFileJsInterface extends PrinterJavaScriptInterface {
     
    private static final String TAG = "HXUploadFileJsInterface";
    
    private ImageUploader mIMFileUploadClient;
    
    /**
     * Allowed directory, computed on the first check as the cache directory plus /record/.
     */
    private String mAllowDir = null;
    
    
    
    @Override
    public void onEventAction(WebView view, String type, String extra, String message) {
        super.onEventAction(view, type, extra, message);
        Logger.i(TAG, "message=" + message);
        
        UploadMessageParser.UploadRequest uploadRequest = UploadMessageParser.parse(message);
        
        if (uploadRequest == null) {
            return;
        }
        
        if (mIMFileUploadClient == null) {
            mIMFileUploadClient = new ImageUploader();
        }        
        
        // If the file path, upload URL or callback id is empty, the page gets status 0 with a
        // parameter error message.
        if (TextUtils.isEmpty(uploadRequest.filePath) || TextUtils.isEmpty(uploadRequest.uploadUrl) || TextUtils.isEmpty(uploadRequest.callbackId )) {
            onActionCallBack(UploadMessageParser.buildResult(uploadRequest.callbackId, 0 , "参数错误"));
            return;
        }

        // Files outside the allowed directory are refused with status 0 and never reach the
        // uploader.
        if (check(uploadRequest.filePath)) {
            mIMFileUploadClient.upload(uploadRequest.callbackId, uploadRequest.uploadUrl, uploadRequest.filePath, uploadRequest.fieldName, uploadRequest.extraParams,
                    new UploadCallback(uploadRequest));            
        } else {
            onActionCallBack(UploadMessageParser.buildResult(uploadRequest.callbackId, 0 , "文件禁止访问"));
            return ;
        }
        
    }
    
    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        if (mIMFileUploadClient != null) {
            mIMFileUploadClient.release();
            mIMFileUploadClient = null;
        }
    }
    
    private boolean check(String filePath) {
        if (mAllowDir == null) {
            mAllowDir = HexinApplication.getInstance().getCacheDir().toString() + "/record/";
        }
        // The plain prefix test runs first. The canonical comparison below then resolves ".."
        // segments and symbolic links, so a path such as the allowed directory followed by ../x is
        // refused.
        if (filePath == null || !filePath.startsWith(mAllowDir)) {
            return false;
        }
        try {
            // getCanonicalPath drops the trailing slash, so the separator is appended again;
            // without it, a sibling directory whose name merely starts with record would pass.
            String allowDir = new File(mAllowDir).getCanonicalPath() + File.separator;
            String canonicalPath = new File(filePath).getCanonicalPath();
            return canonicalPath.startsWith(allowDir);
        } catch (IOException e) {
            Logger.printStackTrace(e);
            return false;
        }
    }
    
    class UploadCallback implements Callback {

        /**
         * Kept so that each result carries the callback id of its own request.
         */
        UploadMessageParser.UploadRequest request = null;
        
        UploadCallback(UploadMessageParser.UploadRequest r) {
            request = r;
        }
        
        /**
         * request start
         */
        @Override
        public void onBefore() {
            Logger.i(TAG, "onBefore");
        };
        
        /**
         * request end
         */
        @Override
        public void onAfter() {
            Logger.i(TAG, "onAfter");
        };
        
        /**
         * request succeed
         * @param result
         */
        @Override
        public void onSuccess(String result) {
            Logger.i(TAG, "result=" + result);
            if (request != null) {
                // Success reports status 200, with the server response as the message.
                onActionCallBack(UploadMessageParser.buildResult(request.callbackId, 200 , result));
            }
            
        };
        
        /**
         * request failed
         * @param code
         * @param message
         */
        @Override
        public void onFailure(int code, String message) {
            Logger.i(TAG, "message=" + message);
            if (request != null) {
                // Failure passes the uploader's own code and message through.
                onActionCallBack(UploadMessageParser.buildResult(request.callbackId, code , message));
            }           
        };

    }
    
}
