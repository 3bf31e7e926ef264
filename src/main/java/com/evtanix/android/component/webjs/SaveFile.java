/*
 * Lets a page write text to a named file in the signed-in user's folder under the app data
 * directory. onEventAction reads filename and content from the JSON message, and saveFile checks
 * and writes them. getResponseJsonObj replies with code "1" or "-1" plus the file name. The path
 * rules are the same as in ReadFile, except that a missing user folder is created.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.UserManager;

/**
 * 文件操作回调方法
*/
public class SaveFile extends PrinterJavaScriptInterface {

    /**
     * Set from each parsed message and read by the later steps of the same call.
     */
    private String mFilename;
    private String mContent;

    private static final String FILENAME = "filename";
    private static final String CONTENT = "content";
    private static final String CODE = "code";

    private static final int CODE_SUCCESS = 1;
    private static final int CODE_ERROR = -1;

    public SaveFile() {
    }

    /**
     * 处理文件储存请求
    */
    @Override
    public void onEventAction(WebView arg0, String functionName, String message) {
        super.onEventAction(arg0, functionName, message);
        if (message != null && !"".equals(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                mFilename = jsonObject.optString(FILENAME);
                mContent = jsonObject.optString(CONTENT);
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
            // An empty filename ends the call with no reply, while empty content is answered with
            // CODE_ERROR.
            if (mFilename == null || "".equals(mFilename))
                return;
            if (mContent == null || "".equals(mContent)) {
                onActionCallBack(getResponseJsonObj(CODE_ERROR, mFilename));
                return;
            }

            if (saveFile(mFilename, mContent)) {
                onActionCallBack(getResponseJsonObj(CODE_SUCCESS, mFilename));
                return;
            }
            onActionCallBack(getResponseJsonObj(CODE_ERROR, mFilename));
        }
    }

    /**
     * 写文件
     *
     * @param filename
     *            写入文件名
     * @param content
     *            文件内容
     */
    private boolean saveFile(String filename, String content) {
        boolean result = false;
        // Null input fails; a name with a path part, e.g. "a/b.txt" whose getName is "b.txt", is
        // refused below.
        if (filename == null || content == null)
            return result;
        // 文件名不能带路径，只允许写入用户目录下的文件
        if (!new File(filename).getName().equals(filename))
            return result;
        // Guests, a missing data directory and a null user id all make the write fail before
        // anything is created.
        if (FileUtils.getDataDir(HexinApplication.getInstance())== null
                || UserManager.userInfo.isGuest()) {
            return result;
        }
        if(UserManager.userInfo.getUserId() == null){
            return result;
        }
        String fullPath = FileUtils.getDataDir(HexinApplication.getInstance())
                .getAbsolutePath()
                + java.io.File.separator + UserManager.userInfo.getUserId();
        FileOutputStream os = null;
        try {
            // The user folder is created when absent, so unlike ReadFile a missing folder is not a
            // failure.
            File tempFile = new File(fullPath);
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
            // FileOutputStream replaces any existing file of that name rather than appending to
            // it.
            os = new FileOutputStream(fullPath + java.io.File.separator
                    + filename);
            // Encoded with the platform default charset, the same charset ReadFile uses to decode.
            os.write(content.getBytes());// 写数据
            os.flush();
            result = true;
        } catch (Exception e) {
            // Any exception, e.g. an unwritable folder, leaves result false, so the caller replies
            // with CODE_ERROR.
            Logger2.printStackTrace(e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Logger2.printStackTrace(e);
                }
            }
        }
        return result;
    }

    /**
     * 构造返回的json对象
     * 
     * @param filename
     *            文件名称
     * @param code
     *            存储结果代码，成功存储到文件系统返回值为 SaveFile.CODE_SUCCESS,失败返回
     *            SaveFile.CODE_ERROR
     */
    protected JSONObject getResponseJsonObj(int code, String filename) {
        // code is sent as a string; the content is not echoed back.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CODE, code + "");
            jsonObject.put(FILENAME, filename);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return jsonObject;
    }
}
