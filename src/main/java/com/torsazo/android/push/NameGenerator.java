/*
 * Derives a device name by joining the Wi-Fi MAC address, read through PrivacyProxy, with
 * Build.SERIAL, hashing that with MD5 and keeping the first 32 characters of the digest text; on
 * any exception it logs and returns Build.SERIAL alone.
 */
package com.torsazo.android.push;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NameGenerator {
  private static String bytesToString(byte[] bytes) {
    StringBuffer buffer = new StringBuffer();
    // Appends each byte as a signed decimal with no separator or padding, so 0xFF becomes "-1" and
    // 0x0A becomes "10".
    for (int i = 0; i < bytes.length; i++) {
      buffer.append(bytes[i]);
    }
    return buffer.toString();
  }

  public static String generateName(Context context) {
    try {
      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      String name = md5(PrivacyProxy.getMacAddress(wifiManager.getConnectionInfo()) + Build.SERIAL).substring(0, 32);
      return name;
    } catch (Exception e) {
      Log.d("DeviceIdUtil", "generateDeviceId exception", e);
      return Build.SERIAL;
    }
  }

  private static String md5(String text) throws NoSuchAlgorithmException {
    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
    messageDigest.update(text.getBytes());
    return bytesToString(messageDigest.digest());
  }
}
