/*
 * Produces a per-device identifier string and keeps it in several places so later calls and later
 * installs find the same value. getDeviceId2 drives the lookup in a fixed order: a static field,
 * then PrefsUtil, then the system setting "pakhdeviceid", then a hidden file under the external
 * storage data directory. Only when all of these are empty does it hash IMEI, Android ID, wlan0
 * MAC, serial and a random UUID with md5. A value found at one tier is copied back into earlier
 * persistent tiers, and a new value is written to preferences, settings and the file. Helpers
 * check permissions through hasPermission and log and swallow exceptions, so failures come back as
 * null or empty results instead of throws.
 */
package com.jalvirex.mobile.account_pa.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.UUID;

import unnamed.AppLog;
import unnamed.PrefsUtil;

/**
 * AndroidUtil class
 * 设备信息工具类
 */
public class AndroidUtil {
	private static final String TAG = "AndroidUtil";

	/**
	 * Caches the identifier for the life of the process; once it is non-empty, getDeviceId2
	 * returns it without touching storage.
	 */
	private static String deviceId = "";
	/**
	 * Ordinal of the DID_STATUS constant naming where the last getDeviceId2 result came from; -1
	 * until the first call.
	 */
	private static int deviceIdStatus = -1;
	
	/**
	 * Only the ordinal values are stored in deviceIdStatus, so reordering these constants changes
	 * what a given status number means.
	 */
	enum DID_STATUS{
		DEVICEID_FROM_RUNNINGMEM,//使用运行期内存中的结果
		DEVICEID_FROM_SHAREPREFS,//使用sharepreference中的结果
		DEVICEID_FROM_SETTING,
		DEVICEID_FROM_EXTERNALSTORAGE,
		DEVICEID_FROM_NEW,
		DEVICEID_FROM_SYS
	}
	
	 /**
	  * 获取deviceid，依次从内存、SharedPreferences、系统设置、SD卡读取，都没有时重新生成
	  * @param context
	  * @return
	  */
	public static String getDeviceId2(Context context) {
		
		if(!TextUtils.isEmpty(deviceId)){
			deviceIdStatus = DID_STATUS.DEVICEID_FROM_RUNNINGMEM.ordinal();
			return deviceId;
		}
		
		// PrefsUtil may return null or empty; TextUtils.isEmpty treats both as missing, so the
		// lookup falls through to settings.
		deviceId = PrefsUtil.getDeviceId(context);
		if(!TextUtils.isEmpty(deviceId)){
			deviceIdStatus = DID_STATUS.DEVICEID_FROM_SHAREPREFS.ordinal();
			return deviceId;
		}
		
		//try to get the deviceid from system settings.
		deviceId = getDeviceIdFromSettings(context);
		// Found in settings: it is copied only into preferences, and the external file is not
		// refreshed on this path.
		if(!TextUtils.isEmpty(deviceId)){
			deviceIdStatus = DID_STATUS.DEVICEID_FROM_SETTING.ordinal();
			
			//将结果存入prefrence中
			PrefsUtil.saveDeviceId(context, deviceId);
			return deviceId;
		}
		
		//如果没有，尝试从SD卡上获取
		//try to get the deviceid from external storage, such as sdcard.
		deviceId = getDeviceIdFromSdCard(context);		
		// Found in the external file: it is written back into preferences and system settings so
		// those earlier tiers hit on later lookups.
		if (!TextUtils.isEmpty(deviceId)) {
			deviceIdStatus = DID_STATUS.DEVICEID_FROM_EXTERNALSTORAGE.ordinal();
			
			//将结果存入prefrence中
			PrefsUtil.saveDeviceId(context, deviceId);
			
			//将取出來的device id 保存在系统存储中
			saveDeviceIdToSettings(context, deviceId);
			return deviceId;
		}

		//通过手机信息重新组织生成device id		
			final String imei;
			// IMEI is read only below Android M; on M and later it contributes an empty string.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				imei = getImei(context);
			} else {
				imei = "";
			}
			
			final String androidId;
			androidId = getAndroidId(context);
			
			final String macAddress;
				macAddress = getMacAddress2(context);
	
			final String serial;
			serial = getSerialNumber();
			
			final String uuid = UUID.randomUUID().toString();
			//把获取得一些手机信息全部组合在一起
			String strTmp;
			// A part that came back null is concatenated as the text "null", e.g. missing IMEI and
			// MAC give "null" + androidId + "null" + serial + uuid. The random UUID makes each
			// generated id differ even on the same device.
			strTmp = imei + androidId + macAddress + serial + uuid;
			
			//生成32位的md5值
			deviceId = md5(strTmp);
			
			// md5 returns an empty string if hashing fails, and then the 36-character UUID becomes
			// the id instead of the 32-character hash.
			if(TextUtils.isEmpty(deviceId))	deviceId = uuid;
			
			AppLog.info(TAG, "deviceId:" + deviceId);
			
			// A new id is then written to all three persistent tiers; each helper logs its own
			// failure and the results are not checked here.
			deviceIdStatus = DID_STATUS.DEVICEID_FROM_NEW.ordinal();

			//将结果存入prefrence中
			PrefsUtil.saveDeviceId(context, deviceId);
			
			//将取出來的device id 保存在系统存储中
			saveDeviceIdToSettings(context, deviceId);

			//將取了的device id 保存在SD卡的文件里面
			saveDeviceIdToSdCard(context, deviceId);

			return deviceId;
		
	}	
	
	
	
	   /**
	    * Returns the MD5 digest of sourceCode as 32 lowercase hex characters, or an empty string
	    * if the digest cannot be created.
	    */
	   private static String md5(final String sourceCode)
	    {
	        String encodeStr = "";
	        try
	        {
	            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
	            char[] charArray = sourceCode.toCharArray();
	            byte[] byteArray = new byte[charArray.length];
	            for (int i = 0; i < charArray.length; i++)
	            {
	                // Each char is narrowed to its low 8 bits, so characters above U+00FF lose
	                // their high byte before hashing.
	                byteArray[i] = (byte) charArray[i];
	            }
	            byte[] md5Bytes = messageDigest.digest(byteArray);
	            StringBuffer hexValue = new StringBuffer();
	            for (int i = 0; i < md5Bytes.length; i++)
	            {
	                int val = md5Bytes[i] & 0xff;
	                // Pads single-digit bytes: 0x0A gives val 10, written as "0" + "a" = "0a", so
	                // every byte takes exactly two characters.
	                if (val < 16)
	                {
	                    hexValue.append("0");
	                }
	                hexValue.append(Integer.toHexString(val));
	            }
	            encodeStr = hexValue.toString();
	        }
	        catch (Exception e)
	        {
	        	AppLog.warn(TAG, "unexpected for getMD5String:" + e.getMessage());
	        }

	        return encodeStr;
	    }
	   
	   
	    /**
	     * 获取外置sd卡的文件里面能否获取deviceid
	     */
	    private static String getDeviceIdFromSdCard(Context context) {
	    	// Null means no identifier is available: storage unmounted, permission missing, or no
	    	// usable file.
	    	String strSavedDeviceId = null;
	    	if(!isExternalStorageMounted()) {
				AppLog.warn(TAG, "Can not use external storage");
				return strSavedDeviceId;
			}
	    	
	    	// Below M only WRITE_EXTERNAL_STORAGE is required; from M on READ_EXTERNAL_STORAGE
	    	// must also be granted.
	    	if(!hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
	    		return strSavedDeviceId;
	    	} else if(Build.VERSION.SDK_INT <  Build.VERSION_CODES.M) {
	    		
	    		return readDeviceIdFile();
	    	} else {
	    		if (hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
	    			return readDeviceIdFile();
				}
	    		return strSavedDeviceId;
	    	}
	    }
	    
	    /**
	     * 将deviceid保存到外置sd卡的文件里面
	     */
	    private static String saveDeviceIdToSdCard(Context context, String deviceId) {
	    	// Applies the same storage and permission rules as the reader and returns the written
	    	// id, or null when any check or the write fails.
	    	String strSavedDeviceId = null;
	    	if(!isExternalStorageMounted() || !hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE"))
			{
				return strSavedDeviceId;
			} else if(Build.VERSION.SDK_INT <  Build.VERSION_CODES.M) {
				strSavedDeviceId = writeDeviceIdFile(deviceId);
			} else {
				if (hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")){
					strSavedDeviceId = writeDeviceIdFile(deviceId);
				}
			}
	    	return strSavedDeviceId;
	    }
	    
	    /**
	     * Writes deviceId as the whole content of the id file and returns it, or returns null at
	     * the first step that fails.
	     */
	    private static String writeDeviceIdFile(String deviceId) {
	    	String strSavedDeviceId = null;
	    	
    	    String strDir = getSdCardDataPath();
			if(!TextUtils.isEmpty(strDir)) {
				File fDir = new File(strDir);
				if(!fDir.exists()) {
					try {
						// mkdir creates only the last directory level and its boolean result is
						// not checked, so a failure here surfaces as a createNewFile error below.
						fDir.mkdir();
					}catch (Exception e) {
						AppLog.info(TAG, "make dir in sdcard error", e);
					}
				}
			} else {
    			AppLog.error(TAG, "get sdcard data path fail");
    			return strSavedDeviceId;
			}
			
			String strFile = getSdCardDeviceIdPath();
			if(!TextUtils.isEmpty(strFile)) {
				File fDeviceId = new File(strFile);
				if(fDeviceId.exists()) {
					try {
						// Any earlier file is deleted first; a delete that returns false is not
						// checked, and only a SecurityException stops the write.
						fDeviceId.delete();
					} catch (SecurityException e) {
						AppLog.info(TAG, "delete file in sdcard error", e);
						return strSavedDeviceId;
					}
				}
				try {
					fDeviceId.createNewFile();
				} catch (IOException e) {
					AppLog.info(TAG, "Create file in sdcard error", e);
    				return strSavedDeviceId;
				}
				
				
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(fDeviceId);
					// The file holds the id with no trailing newline, which readDeviceIdFile still
					// reads because readLine returns a final unterminated line.
					out.write(deviceId.getBytes());
					out.flush();
					// Set only after write and flush succeed, so any IOException leaves the method
					// returning null.
					strSavedDeviceId = deviceId; 
					AppLog.info(TAG, "Saved deviceid into file");
				} catch (IOException e) {
					AppLog.info(TAG, "write deviceid error", e);
				}  finally {
					if (null != out) {
						try {
							out.close();
						} catch (IOException e) {
						}
					}
				}
			} else {
				AppLog.warn(TAG, "get device id  sd card file path fail");
			}
			return strSavedDeviceId;
	    }
	    
	    /**
	     * 读取sd卡上的device id 文件
	     * @return
	     */
	    private static String readDeviceIdFile() {
	    	// Returns the first non-empty line of the id file, or null when the path is
	    	// unavailable, the file is missing or unreadable, or it holds only empty lines.
	    	String path = getSdCardDeviceIdPath();
			if (TextUtils.isEmpty(path)) {
				AppLog.error(TAG, "get device id  sd card file path fail");
				return null;
			}

			File f = new File(path);

			BufferedReader br = null;
			if (f.exists()) {
				String line;
				try {
					br = new BufferedReader(new FileReader(f));
					while ((line = br.readLine()) != null) {
						if (!TextUtils.isEmpty(line)) {
							AppLog.info(TAG,"Got sdcard file saved deviceId - " + line);
							return line;
						}
					}
				} catch (Exception e) {
					AppLog.warn(TAG, "unexpected for getDeviceIdFromSD:"+ e.getMessage());
				} finally {
					if (br != null) {
						try {
							br.close();
						} catch (Exception e) {

						}
					}
				}
			}
			return null;
		}
	    
	    /**
	     * 获取sd卡路径的设备存储文件路径
	     * @return
	     */
	    private static String getSdCardDeviceIdPath() {
	    	String strPath	= getSdCardDataPath();
			// With external storage at /storage/emulated/0 this yields
			// /storage/emulated/0/data/.pakh_id; the name relies on the data path ending in a
			// slash.
			return TextUtils.isEmpty(strPath) ? null : (strPath + ".pakh_id");
	    }
	    /**
	     * 获取sd卡路径的设备数据目录,例如 /sdcard/data/
	     * @return
	     */
	    private static String getSdCardDataPath() {
	    	String strPath = null;
	    	try {
	    		// Any exception from the storage lookup leaves strPath null; the
	    		// ArrayIndexOutOfBoundsException case is only logged with its own message.
	    		strPath = Environment.getExternalStorageDirectory().getPath();
	    	} catch (ArrayIndexOutOfBoundsException e) {
	    		AppLog.warn(TAG, "unexpected for getExternalSdDataPath - ArrayIndexOutOfBoundsException:"+ e.getMessage());
	    	} catch (Exception e) {
	    		AppLog.warn(TAG, "unexpected for getExternalSdDataPath:"+ e.getMessage());
	    	}
	    	// A null or empty path is returned unchanged so callers can test it with
	    	// TextUtils.isEmpty; otherwise "/data/" is appended.
	    	return TextUtils.isEmpty(strPath) ? strPath : (strPath + "/data/");
	    }
	    
	    /**
	     * 判断SDCard是否存在
	     * @return 是否存在SDCard
	     */
	    public static boolean isExternalStorageMounted() {
	    	boolean isStorageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	    	if(!isStorageMounted) {
	    		AppLog.verbose(TAG, "SDCard is not mounted");
	    	}
	    	return isStorageMounted;
	    }
	   
	    
	    /**
	     * 从系统存储中，获取到 device id
	     * @param context
	     * @return
	     */
	    private static String getDeviceIdFromSettings(Context context) {
	    	// Reading is gated on WRITE_SETTINGS; without it an empty string is returned, while
	    	// Settings.System.getString itself returns null for an absent key, and getDeviceId2
	    	// treats both as missing.
	    	String strDeviceId = "";
			try{
				if(hasPermission(context, "android.permission.WRITE_SETTINGS")){
					strDeviceId = Settings.System.getString(context.getContentResolver(), "pakhdeviceid");
				}
			}catch(Exception e){
				AppLog.warn(TAG, "Can not read from settings:" + e.getMessage());
			}
			return strDeviceId;
	    }
	    
	   
	    /**
	     * 將 device id 保存在系統存儲中
	     * @param context
	     * @param deviceId
	     */
	    private static String saveDeviceIdToSettings(Context context, String deviceId) {
	    	if(hasPermission(context, "android.permission.WRITE_SETTINGS")){
				try {
					// putString returns false when the value could not be stored; that case and
					// any exception both lead to the null return.
					boolean bSaved = Settings.System.putString(context.getContentResolver(), "pakhdeviceid", deviceId);
					if (bSaved) {
						AppLog.info(TAG,"Saved deviceid into setting");
						return deviceId;
					}
				} catch (Exception e) {
					AppLog.warn(TAG, "Can not write settings:"+ e.getMessage());
				}
			}
	    	return null;
	    }
	    
	    /**
	     * 检查权限
	     * @param context
	     * @param permission
	     * @return
	     */
	    public static boolean hasPermission(Context context, String permission) {
			try{
			  // A null context or empty permission is turned into an exception so the single catch
			  // below maps it, like any lookup failure, to false.
			  if(context == null || TextUtils.isEmpty(permission)){
			     throw new IllegalArgumentException("empty params");
			  }
			  if(PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(permission, context.getPackageName())) {
			     return true;
			  }
			}catch(Exception e){
				AppLog.verbose(TAG, "unexpected for hasPermission:" + permission, e);
			}
			return false;
			 
		}
		
	    /**
	     * 得到IMEI系统级的设备Id
	     * @param context 安卓上下文
	     * @return IMEI 返回系统中的IMEI号
	     */
	    private static String getImei(Context context) {
			try{
				// Without READ_PHONE_STATE this returns null, which getDeviceId2 would concatenate
				// as "null".
				if(PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName())){
					final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					return telephonyManager.getDeviceId();
				}
			}catch(Exception e){
			       AppLog.warn(TAG, "unexpected for getIMEI:" + e.getMessage());
			}
			return null;
	    }
	    
	    /**
	     * android id
	     * @param context 安卓上下文
	     * @return android id
	     */
	    private static String getAndroidId(Context context) {
	    	// Starts empty so a thrown lookup contributes nothing to the hashed source;
	    	// Settings.Secure.getString can still return null.
	    	String android_id = "";
	    	try {
	    		android_id = Settings.Secure.getString(context.getContentResolver(),
	    				Settings.Secure.ANDROID_ID);
	    	} catch (SecurityException e) {
	    		AppLog.warn(TAG, "unexpected for getAndroidId - SecurityException:"+ e.getMessage());
			} catch (Exception e) {
				AppLog.warn(TAG, "unexpected for getAndroidId:"+ e.getMessage());
			}
	    	return android_id;
	    }
		
		/**
		 * 取序列号
		 * @return String
		 */
		private static String getSerialNumber() {
			String serial = android.os.Build.SERIAL;
			// Falls back to the ro.serialno system property through reflection on
			// android.os.SystemProperties; get is static, so the class passed as receiver is
			// ignored, and any failure keeps whatever Build.SERIAL gave.
			if(TextUtils.isEmpty(serial)){
				try {
					Class<?> c = Class.forName("android.os.SystemProperties");
					Method get = c.getMethod("get", String.class);
					//序列号为空时，尝试用getprop ro.serialno取得
					serial = (String) get.invoke(c, "ro.serialno");
				} catch (Exception ex) {
					AppLog.warn(TAG, "unexpected for getSerial:"+ ex.getMessage());
				}
			}
			return serial;
		}
		
		
	    /**
	     * 通过网络接口获取wlan0网卡的硬件地址，取不到网络接口时改用WifiManager获取。
	     * @param context
	     * @return 
	     */
	    private static String getMacAddress2(Context context) {
	    	// Returns the MAC of the first interface named wlan0, matched case-insensitively, as
	    	// colon-separated uppercase hex, or null.
	    	String macSerial = null;
	        try {
	  
	            Enumeration<NetworkInterface> enu = NetworkInterface.getNetworkInterfaces();
	            while ( enu.hasMoreElements()) {

	                NetworkInterface iF = enu.nextElement();
	                if(iF.getName().equalsIgnoreCase("wlan0"))
	                {
	                    byte[] addr = iF.getHardwareAddress();
	                    // A wlan0 with no hardware address returns null at once, without trying
	                    // WifiManager.
	                    if (addr == null || addr.length == 0) {
	                        return macSerial;
	                    }

	                    final StringBuilder buf = new StringBuilder();
	                    for (byte b : addr) {
	                        // %02X prints a negative Byte in its unsigned form, so bytes {0x02,
	                        // 0xAB} build "02:AB:" and removing the trailing colon gives "02:AB".
	                        buf.append(String.format("%02X:", b));
	                    }
	                    if (buf.length() > 0) {
	                        buf.deleteCharAt(buf.length() - 1);
	                    }
	                   
	                    return  buf.toString();
	                   
	                }
	            }

	        } catch (SocketException e) {
	        	AppLog.warn(TAG, "unexpected for getMacAddress:"+ e.getMessage());

	        }
	        // Reached only when no wlan0 interface was found or enumeration threw. A missing Wi-Fi
	        // service or connection info leaves the result null.
	        if(TextUtils.isEmpty(macSerial)) {
	        	WifiManager wifi= (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	        	android.net.wifi.WifiInfo info= wifi == null ? null : wifi.getConnectionInfo();
	        	macSerial = info == null ? null : info.getMacAddress();
	        }
	        return  macSerial;
	    }
	    
	    
}
