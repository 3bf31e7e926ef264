package com.evtanix.lib.connection;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native SSL library's certificate co-signing (the signature is made together
 * with the broker's signing server, which cannot be had). It checks the certificate file for
 * real, but every signing fails, with the reason as its last error.
 */
public class HSSLLib {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, String> ERRORS = new HashMap<>();

    /** 0 when the file holds a valid X.509 certificate, -1 when there is none, -2 when it has expired. */
    public static int getCertificateStatus(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return -1;
        }
        try (InputStream in = new FileInputStream(file)) {
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
            certificate.checkValidity();
            return 0;
        } catch (CertificateExpiredException e) {
            return -2;
        } catch (Exception e) {
            return -1;
        }
    }

    /** A new co-signing context. */
    public static synchronized long createHcoordContext() {
        long handle = NEXT_HANDLE.getAndIncrement();
        ERRORS.put(handle, "");
        return handle;
    }

    /** Always null: the co-signing server is not available here. */
    public static synchronized byte[] signData(long handle, String identity, String credential, long timeSeconds,
            String certificatePath, int dataType, byte[] data, int length, int flags) {
        ERRORS.put(handle, "协同签名服务不可用");
        return null;
    }

    /** The context's last error, GBK-encoded. */
    public static synchronized byte[] getLastError(long handle) {
        String error = ERRORS.get(handle);
        return (error == null ? "" : error).getBytes(Charset.forName("GBK"));
    }
}
