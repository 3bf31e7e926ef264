/*
 * Lets a page read a named file from the signed-in user's folder under the app data directory.
 * onEventAction takes the name from the JSON message, and readFile checks the name and loads the
 * file into mContent. getResponseJsonObj then wraps the result with code "1" or "-1". The name and
 * content travel between these steps through fields, not return values.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.UserManager;

/**
 * 通过webview增加javascript接口方法，允许 h5页面读取当前用户目录下的文件
 */
public class ReadFile extends PrinterJavaScriptInterface {

    /**
     * Keys shared by the incoming request and the reply.
     */
    private static final String FILENAME = "filename";
    private static final String CONTENT = "content";
    private static final String CODE = "code";

    private static final int CODE_SUCCESS = 1;
    private static final int CODE_ERROR = -1;

    private String mFileName;
    private String mContent;

    public ReadFile() {

    }

    /**
     * 处理读取文件的请求
     */
    @Override
    public void onEventAction(WebView arg0, String functionName, String message) {
        super.onEventAction(arg0, functionName, message);
        // A null or empty message gets no reply.
        if (message != null && !"".equals(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                mFileName = jsonObject.optString(FILENAME);
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
            // An empty filename ends the call without a reply, unlike a failed read, which is
            // answered with CODE_ERROR.
            if (mFileName == null || "".equals(mFileName))
                return;
            if (readFile(mFileName)) {
                onActionCallBack(getResponseJsonObj(mContent, CODE_SUCCESS, mFileName));
                return;
            }
            onActionCallBack(getResponseJsonObj(null, CODE_ERROR, mFileName));
        }
    }

    /**
     * 读取文件内容,成功返回时赋值给mContent
     *
     * @param fileName 文件名称
     */
    private boolean readFile(String fileName) {
        boolean result = false;
        // A null name fails; a name with a path part, e.g. "a/b.txt" whose getName is "b.txt",
        // fails the check below.
        if (fileName == null)
            return result;
        // 文件名不能带路径，只允许读取用户目录下的文件
        if (!new File(fileName).getName().equals(fileName))
            return result;
        // Guests, users without an id, and a missing data directory or user folder all make the
        // read fail.
        if (FileUtils.getDataDir(HexinApplication.getInstance()) == null
                || UserManager.userInfo.isGuest()) {
            return result;
        }
        if (UserManager.userInfo.getUserId() == null) {
            return result;
        }
        // The file is looked up as <data dir>/<userId>/<fileName>.
        String fullPath = FileUtils.getDataDir(HexinApplication.getInstance())
                .getAbsolutePath()
                + java.io.File.separator + UserManager.userInfo.getUserId();
        File tempFile = new File(fullPath);
        if (!tempFile.exists()) {
            return result;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(fullPath
                    + java.io.File.separator + fileName);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            // The bytes are decoded with the platform default charset.
            mContent = new String(b);
            result = true;
        } catch (Exception e) {
            // Any failure, such as a missing file, leaves result false, so the caller replies with
            // CODE_ERROR.
            Logger2.printStackTrace(e);
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.printStackTrace(e);
                }
        }
        return result;
    }

    /**
     * 构造返回的json对象
     *
     * @param content  文件内容
     * @param code     读取结果代码，成功读取到文件内容返回 ReadFile.CODE_SUCCESS值，失败返回
     *                 ReadFile.CODE_ERROR 值
     * @param fileName 文件名称
     */
    protected JSONObject getResponseJsonObj(String content, int code,
                                            String fileName) {
        // code goes out as a string, e.g. 1 becomes "1"; null content becomes an empty string, so
        // the content key is present even on error.
        JSONObject jsonObject = new JSONObject();
        if (content == null)
            content = "";
        try {
            jsonObject.put(CODE, code + "");
            jsonObject.put(CONTENT, content);
            jsonObject.put(FILENAME, fileName);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return jsonObject;
    }
}
