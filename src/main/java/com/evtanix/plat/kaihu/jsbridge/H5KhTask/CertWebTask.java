/*
 * Serves the page's digital certificate actions. reqApp dispatches on the action string to
 * certificate install, PKCS#10 generation or signing. Each of these reads userId and its inputs
 * from the request's param object and delegates to CertManager. Install and sign reply with a
 * numeric flag, and signing first checks that a certificate exists for the user. Actions other
 * than these three are ignored here.
 */
package com.evtanix.plat.kaihu.jsbridge.H5KhTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CertManager;

/**
 * 数字证书，证书安装，签名
 */
public class CertWebTask extends WebKhTask {

    @Override
    public void reqApp() throws JSONException {
        super.reqApp();
        if (H5KhField.ATN_CERT_INSTALL.equals(action)) {
            installCert(jsonObj);
        } else if (H5KhField.ATN_CREATE_PKCS10.equals(action)) {
            createPkcs10(jsonObj);
        } else if (H5KhField.ATN_SIGN_CERT.equals(action)) {
            signCert(jsonObj);
        }
    }

    /**
     * 证书安装
     */
    private void installCert(JSONObject object) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject jsonParam = new JSONObject();
        try {
            // The empty param object is attached before anything can fail, so the flag added in
            // either branch still reaches the page.
            json.put(H5KhField.PARAM, jsonParam);
            JSONObject param = object.getJSONObject(H5KhField.PARAM);
            String userId = param.getString(H5KhField.USER_ID);
            String p7cert = param.getString(H5KhField.P7CERT);
            CertManager.installCert(mActi, p7cert, userId);
            jsonParam.put(H5KhField.FLAG, H5KhField.CERT_INSTALL_SUCC);
        } catch (Exception e) {
            e.printStackTrace();
            jsonParam.put(H5KhField.FLAG, H5KhField.CERT_INSTALL_FAIL);
        }
        rspWeb(json);
    }

    private void signCert(JSONObject object) throws JSONException {
        JSONObject param = object.getJSONObject(H5KhField.PARAM);
        String privateKeySource = param.getString(H5KhField.MD5);
        String userId = param.getString(H5KhField.USER_ID);
        // optString gives an empty string when the key is absent, so only the exact value "1"
        // selects signAttached; anything else calls the plain sign method.
        String isAttachedSignString = param.optString(H5KhField.IS_ATTACHED_SIGN);
        boolean isAttachedSign = "1".equals(isAttachedSignString);
        JSONObject json = new JSONObject();
        JSONObject jsonParam = new JSONObject();
        json.put(H5KhField.PARAM, jsonParam);
        if (CertManager.hasCert(mActi, userId)) {
            try {
                String sign;
                if (isAttachedSign) {
                    sign = CertManager.signAttached(mActi, privateKeySource, userId);
                } else {
                    sign = CertManager.sign(mActi, privateKeySource, userId);
                }
                jsonParam.put(H5KhField.CERT_SIGN, sign);
                jsonParam.put(H5KhField.FLAG, H5KhField.SIGN_CERT_SUCC);
            } catch (Exception e) {
                e.printStackTrace();
                jsonParam.put(H5KhField.FLAG, H5KhField.SIGN_CERT_FAIL);
            }
        } else {
            // When the user has no certificate, the flag is 2, which is distinct from a failure
            // (1), and neither sign method is called.
            jsonParam.put(H5KhField.FLAG, H5KhField.SIGN_CERT_EMPTY);
        }
        rspWeb(json);
    }

    /**
     * 生成Pkcs10
     */
    private void createPkcs10(JSONObject object) {
        // Any failure, including a missing userId or param object, is only printed, so the page
        // gets no reply for a failed PKCS#10 request.
        try {
            JSONObject param = object.getJSONObject(H5KhField.PARAM);
            String uid = param.getString(H5KhField.USER_ID);
            String pkcs10 = CertManager.generatePkcs10(mActi, uid);
            JSONObject json = new JSONObject();
            JSONObject jsonParam = new JSONObject();
            jsonParam.put(H5KhField.PKCS10, pkcs10);
            json.put(H5KhField.PARAM, jsonParam);
            rspWeb(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
