/*
 * Decodes a Base64 string supplied by a web page and returns it URL-encoded. onEventAction reads
 * decodeContent and decodeMethod from the JSON payload and decodes with DESCrypt.decodeStringAlt
 * when the method is "base64". It replies through getResponseJsonObj with code "1" on success, "0"
 * on empty input or decoding failure, and "2" for any other method.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.util.DESCrypt;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

/**
 * @info 字符串解码
 * @todo decodeContent 字符串与jsonObj都不能为空，返回的字符串使用encodeURIComponent编码
 */
public class DecodeStringFunc extends PrinterJavaScriptInterface {

    private final static String DECODE_CONTENT = "decodeContent";//字符串解码特征值
    private final static String DECODE_METHOD = "decodeMethod";//字符串解码方式

    private final static String CODE = "code";//返回码
    private final static String DECODE_METHOD_BASE64 = "base64";//base64方式解码

    private final static int CODE_SUCCESS = 1;//成功
    private final static int CODE_ERROR = 0;//失败
    private static final int CODE_ERROR_METHOD = 2;//解码方式不正确

    /**
     * Hold the parsed request values between the parsing step and the decoding step.
     */
    private String mDecodeContent = null;
    private String mDecodeMethod = null;
    
    @Override
    public void onEventAction(WebView v, String param0, String param1)
    {
        super.onEventAction(v, param0, param1);
        // A null or empty payload is answered at once with code "0".
        if(param1 != null && !"".equals(param1))
        {
            try {
                JSONObject jsonObj = new JSONObject(param1);
                mDecodeContent = jsonObj.optString(DECODE_CONTENT);
                mDecodeMethod = jsonObj.optString(DECODE_METHOD);
            } catch (JSONException e) {
                Logger2.e(e);
            }
        }else {
            onActionCallBack(getResponseJsonObj(null, CODE_ERROR));
            return;
        }
        
        if(mDecodeContent != null && !"".equals(mDecodeContent)
                && mDecodeMethod != null && !"".equals(param1))
        {
            if(DECODE_METHOD_BASE64.equals(mDecodeMethod)) {
                try {
                    // IOException and IllegalArgumentException from the decoder fall through to a
                    // code "0" reply; a null result is treated as an empty string and still counts
                    // as success.
                    byte[] temp = DESCrypt.decodeStringAlt(mDecodeContent);
                    String strTemp = (temp == null ? "" : new String(temp));
                    onActionCallBack(getResponseJsonObj(strTemp, CODE_SUCCESS));
                    return;
                } catch (IOException e) {
                    Logger2.e(e);
                } catch (IllegalArgumentException e) {
                    Logger2.e(e);
                } 
                onActionCallBack(getResponseJsonObj(null, CODE_ERROR));
            }else {
                // Any method other than "base64" is answered with code "2".
                onActionCallBack(getResponseJsonObj(null, CODE_ERROR_METHOD));
            }
            
        }else {
            onActionCallBack(getResponseJsonObj(null, CODE_ERROR));
        }
    }
    
    protected JSONObject getResponseJsonObj(String decodeContent, int code) {
        JSONObject jsonObj = new JSONObject();
        if(decodeContent == null)
        {
            decodeContent = "";
        }
        try {
            jsonObj.put(CODE, code + "");
            // Encoded twice, each pass turning '+' into "%20": "x+y z" first becomes "x%2By%20z"
            // and then "x%252By%2520z".
            String strcontent = URLEncoder.encode(URLEncoder.encode(decodeContent, "utf-8").replaceAll("[+]", "%20"), "utf-8").replaceAll("[+]", "%20");
            jsonObj.put(DECODE_CONTENT, strcontent);
            // On a wrong-method reply, the supported method "base64" is added so the page can tell
            // what to use.
            if(code == CODE_ERROR_METHOD) {
                jsonObj.put(DECODE_METHOD, DECODE_METHOD_BASE64);
            }
        } catch (JSONException e) {
            Logger2.e(e);
        } catch (UnsupportedEncodingException e) {
            Logger2.e(e);
        }
        return jsonObj;
    }
}
