/*
 * Supplies device identifiers (UDID, IMEI, IMSI, MAC and an IPv4 address) through IHardwareInfo,
 * taking each from a cached value, a fresh system read, or a value derived from the system UDID.
 * On first access the singleton loads cached values from the "hardwareinfo.dat" preferences.
 * Unless MAC, IMSI and system IMEI are all present, it then tries a system read, which runs only
 * after privacy consent and with READ_PHONE_STATE. Setters validate their input, update the
 * in-memory field and persist it to the same file, so later reads and restarts see the same value.
 * When no real identifier is known, IMEI, IMSI and MAC are cut from MD5 digests of the system
 * UDID, each with a different second argument, so each stays stable while the UDID does.
 */
package com.evtanix.middleware.hardware

import android.Manifest
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.HexinApplication
import com.sankuai.waimai.router.annotation.RouterService
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.regex.Pattern
import unnamed.DeviceUtil
import unnamed.IHardwareInfo
import unnamed.Logger
import unnamed.MD5Util
import unnamed.PrivacyManager
import unnamed.RuntimePermissionUtil
import unnamed.SharedPreferencesUtil
import unnamed.StringUtils

/**
 * 硬件信息获取相关
 */
@RouterService
object HardwareInfo : IHardwareInfo {

    /**
     * Falls back to the system UDID while no server UDID has been stored.
     */
    override val serverUDID: String get() = getUDID(UDIDType.SERVER)

    override val systemUDID: String get() = getUDID(UDIDType.SYSTEM)

    /**
     * Derived only: the plugin-supplied IMEI if stored, otherwise a UDID digest; the telephony
     * service is never consulted.
     */
    override val iMEIFromUDID: String get() = getIMEI(IMEIType.IMEI_UDID)

    /**
     * Can be empty when consent, permission, the system read or validation fails.
     */
    override val iMEISystem: String get() = getIMEI(IMEIType.SYSTEM_WITHOUT_UDID)

    /**
     * IMSI_UDID ignores any cached or system IMSI and always derives from the UDID.
     */
    override val iMSIFromUDID: String get() = getIMSI(IMSIType.IMSI_UDID)

    /**
     * 如果存在外置业务插件传入的IMEI，则使用之。否则，判断当前InCall权限是否允许
     * 如果允许，则调用读取系统方法。否则使用UDID(系统id)生成
     */
    enum class IMEIType {
        /**
         * 系统获取IMEI，如果权限不允许或者获取失败，则利用UDID生成
         */
        SYSTEM_WITH_UDID,

        /**
         * 系统获取IMEI，如果权限不允许或者获取失败为空
         */
        SYSTEM_WITHOUT_UDID,

        /**
         * 使用老的UDID方法获取IMEI
         */
        OLD_WITH_UDID,

        /**
         * 使用老的UDID方法获取IMEI,有可能为空
         */
        OLD_WITH_OUT_UDID,

        /**
         * 全部使用UDID生成
         */
        IMEI_UDID

    }

    /**
     * 判断权限是否允许，如果允许，则调用读取系统方法。否则使用UDID(系统id)生成
     */
    enum class IMSIType {
        /**
         * 系统获取IMSI，如果权限不允许或者获取失败，则利用UDID生成
         */
        SYSTEM_IMSI_WITH_UDID,

        /**
         * 系统获取IMSI，如果权限不允许或者获取失败为空
         */
        SYSTEM_IMSI_WITHOUT_UDID,

        /**
         * 全部使用UDID生成
         */
        IMSI_UDID,

    }

    /**
     * 如果存在外置业务插件传入的MAC，则使用之。否则，判断权限是否允许
     * 如果允许，则调用读取系统方法。否则使用UDID(系统id)生成
     */
    enum class MACType {
        /**
         * 使用系统的MAC，如果权限不允许或者获取失败为空，则利用UDID生成
         */
        SYSTEM_MAC_WITH_UDID,

        /**
         * 使用系统的MAC，如果权限不允许或者获取失败，返回空
         */
        SYSTEM_MAC_WITHOUT_UDID,

        /**
         * 利用UDID(系统id)生成MAC，校验是否为有效mac地址(如ff:ff:ff:ff:ff:ff是无效地址)
         */
        CHECKED_MAC,

        /**
         * 利用UDID(系统id)生成
         */
        MAC_UDID,
    }

    /**
     * 每个数值要取6个，所以总共的是6*2=12个数字
     */
    private const val MD5_CUT_DIGIT = 15
    /**
     * Number of colon-separated pairs in a derived MAC; six pairs of two characters use all 12
     * characters taken from the digest.
     */
    private const val MD5_HANDLE_COUNT = 6
    /**
     * Hex characters cut from the digest for a derived MAC, two per pair.
     */
    private const val MD5_UNIQUE_CUT_DIGIT = 12
    private const val EMPTY_STRING = ""
    private const val TAG = "HardwareInfo"
    private const val UNIQUE_CUT_DIGIT = 3
    /**
     * Length of the random suffix appended when the system UDID is rejected.
     */
    private const val UDID_RANDOM_DIGIT = 12

    /**
     * Lets Java callers reach the same singleton through a static getter.
     */
    @JvmStatic
    val instance: HardwareInfo
        get() = HardwareInfo

    /**
     * Cached identifiers start empty and are filled from preferences in init, then by setters or
     * the system read; an empty value means "not known yet" in every check below.
     */
    private var mMacAddress = EMPTY_STRING

    /**
     * Within this object mIMEIFromOld is only assigned from the "sp_key_hardware_imei" preference
     * at init, so the OLD IMEI types return whatever that key held.
     */
    private var mIMEIFromOld = EMPTY_STRING
    private var mIMEIFromSystem = EMPTY_STRING
    private var mIMSI = EMPTY_STRING
    /**
     * mUDID caches the device-derived id once computed; mServerUDID holds the id given to
     * setServerUDID.
     */
    private var mUDID = EMPTY_STRING
    private var mServerUDID = EMPTY_STRING

    /**
     * 获取imei是否已经有了
     * @return 有了为true,否则为false
     */
    val isHaveIMEI: Boolean
        get() = checkIMEIString(mIMEIFromOld)

    /**
     * UDID的来源类型
     */
    enum class UDIDType {
        // SYSTEM always uses the device-derived id; SERVER prefers a stored server id.
        SYSTEM, SERVER
    }

    /**
     * Cached values must load first, so the system read is skipped when MAC, IMSI and system IMEI
     * are all already known.
     */
    init {
        readIIMUFromLocal()
        if (!isHaveHardwareInfo) {
            readIIMUFromSystem()
        }
    }

    /**
     * 设置并保存mac地址
     * @param macAddress
     */
    fun setMACString(macAddress: String?) {
        // Empty or invalid MACs are ignored, so a previously stored value is never overwritten by
        // a bad read.
        if (!TextUtils.isEmpty(macAddress) && DeviceUtil.isValidMac(macAddress)) {
            mMacAddress = macAddress!!
            Logger.i(TAG, "setMACString $mMacAddress")
            SharedPreferencesUtil.saveString("hardwareinfo.dat", "sp_key_hardware_mac",
                mMacAddress)
            // Setting this flag stops resetMacAddressIfNeed from reading the MAC again, because a
            // valid one is now stored.
            SharedPreferencesUtil.saveBoolean("hardwareinfo.dat",
                "sp_key_hardware_mac_reset_flag", true)
        }
    }

    /**
     * 保存从系统获取的imei
     */

    fun setIMEIString(imei: String?) {
        // Rejects values checkIMEIString treats as invalid, such as ones starting with "000000" or
        // the literal "null", leaving the cached IMEI unchanged.
        if (!TextUtils.isEmpty(imei) && checkIMEIString(imei)) {
            mIMEIFromSystem = imei!!
            SharedPreferencesUtil.saveString("hardwareinfo.dat",
                "sp_key_hardware_imei_new", mIMEIFromSystem)
        }
    }

    /**
     * 保存外置插件传入的imei信息，已登录时若与本地保存的不同则刷新客户码
     */
    fun updateIMEIAndRefreshPassport(imei: String?) {
        // Empty input does nothing. Before authentication the plugin IMEI is only stored; after
        // it, a changed value is stored and the passport refreshed, while an unchanged value does
        // nothing.
        if (!TextUtils.isEmpty(imei)) {
            if (!MiddlewareProxy.isAuthSuccess()) {
                SharedPreferencesUtil.saveString("hardwareinfo.dat",
                    "sp_key_hardware_imei_from_plugin", imei)
            } else {
                val imeiFromLocal = SharedPreferencesUtil.getString("hardwareinfo.dat",
                    "sp_key_hardware_imei_from_plugin")
                //和本地文件中的imei比较
                if (imei != imeiFromLocal) {
                    //保存
                    SharedPreferencesUtil.saveString("hardwareinfo.dat",
                        "sp_key_hardware_imei_from_plugin", imei)
                    //刷新客户码
                    MiddlewareProxy.refreshPassport()
                }
            }
        }
    }

    fun setIMSIString(imsi: String?) {
        // IMSIs starting with "000" or equal to "null" are rejected and the cached value kept.
        if (!TextUtils.isEmpty(imsi) && checkIMSIString(imsi)) {
            mIMSI = imsi!!
            SharedPreferencesUtil.saveString("hardwareinfo.dat",
                "sp_key_hardware_imsi", mIMSI)
        }
    }

    /**
     * Only emptiness is checked; once set, this id wins over the system UDID for every SERVER
     * lookup, including after restart.
     */
    override fun setServerUDID(serverUDID: String?) {
        if (!TextUtils.isEmpty(serverUDID)) {
            mServerUDID = serverUDID!!
            SharedPreferencesUtil.saveString("hardwareinfo.dat",
                "sp_key_hardware_unique_server", mServerUDID)
        }
    }

    /**
     * 获取UDID，服务端id为空时使用系统id
     * @param udidType
     * @return
     */
    fun getUDID(udidType: UDIDType): String {
        return when (udidType) {
            UDIDType.SYSTEM -> uniqueIDFromSystem
            UDIDType.SERVER -> {
                // Example: with no server id stored, SERVER returns the same string as SYSTEM.
                if (mServerUDID.isEmpty()) {
                    uniqueIDFromSystem
                } else {
                    mServerUDID
                }
            }
        }
    }

    /**
     * 获取手机的imei号信息
     * @param type
     * @return
     */
    fun getIMEI(type: IMEIType): String {
        // SYSTEM types try one fresh system read when the cache is empty; it fills mIMEIFromSystem
        // only if consent, permission and validation all pass.
        return when (type) {
            IMEIType.SYSTEM_WITH_UDID -> if (mIMEIFromSystem.isEmpty()) {
                readIIMUFromSystem()
                if (mIMEIFromSystem.isEmpty()) {
                    // After a failed read this type falls back to the plugin or UDID-derived IMEI
                    // instead of returning the empty system value.
                    imeiStringFromUDID
                } else {
                    mIMEIFromSystem
                }
            } else {
                mIMEIFromSystem
            }
            IMEIType.SYSTEM_WITHOUT_UDID -> if (mIMEIFromSystem.isEmpty()) {
                readIIMUFromSystem()
                mIMEIFromSystem
            } else {
                mIMEIFromSystem
            }
            // OLD types use only the preloaded legacy value and never trigger a system read.
            IMEIType.OLD_WITH_UDID -> if (mIMEIFromOld.isEmpty()) {
                imeiStringFromUDID
            } else {
                mIMEIFromOld
            }
            IMEIType.OLD_WITH_OUT_UDID -> mIMEIFromOld
            IMEIType.IMEI_UDID -> imeiStringFromUDID
        }
    }

    fun getIMSI(type: IMSIType): String {
        // Same order as getIMEI: cached IMSI, then one system read, then the UDID-derived fallback
        // for the WITH_UDID type only.
        Log.d(TAG, "getIMSI")
        return when (type) {
            IMSIType.SYSTEM_IMSI_WITH_UDID -> if (mIMSI.isNotEmpty()) mIMSI else {
                readIIMUFromSystem()
                if (mIMSI.isNotEmpty()) mIMSI else imsiStringFromUDID
            }
            IMSIType.SYSTEM_IMSI_WITHOUT_UDID -> if (mIMSI.isNotEmpty()) mIMSI else {
                readIIMUFromSystem()
                mIMSI
            }
            IMSIType.IMSI_UDID -> imsiStringFromUDID
        }
    }

    /**
     * 获取MAC地址
     * @param macType
     * @return
     */
    fun getMACAddress(macType: MACType): String {
        // Both SYSTEM types first give the MAC one chance to be re-read once privacy consent
        // exists.
        return when (macType) {
            MACType.SYSTEM_MAC_WITH_UDID -> {
                resetMacAddressIfNeed()
                if (mMacAddress.isNotEmpty()) mMacAddress else MACStringFromUDID
            }
            MACType.SYSTEM_MAC_WITHOUT_UDID -> {
                resetMacAddressIfNeed()
                mMacAddress
            }
            // May be empty when the derived string fails the colon-hex pattern check.
            MACType.CHECKED_MAC -> checkedMACStringFromUDID
            MACType.MAC_UDID -> MACStringFromUDID
        }
    }

    /**
     * 获取ip地址
     *
     * @return ip地址
     */
    fun getIp(): String? {
        // Returns the first non-loopback IPv4 address in interface enumeration order, or null when
        // there is none or enumeration throws.
        var ipAddress: String? = null
        try {
            val en: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            out@ while (en.hasMoreElements()) {
                val intf: NetworkInterface = en.nextElement()
                val enumIpAddr = intf.getInetAddresses()
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress
                        && inetAddress is Inet4Address
                    ) {
                        ipAddress = inetAddress.getHostAddress().toString()
                        // The labeled break leaves both loops as soon as one address qualifies.
                        break@out
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return ipAddress
    }

    /**
     * Missing keys become empty strings, so later isEmpty checks treat them as unknown rather than
     * failing on null.
     */
    private fun readIIMUFromLocal() {
        mMacAddress = SharedPreferencesUtil.getString("hardwareinfo.dat",
            "sp_key_hardware_mac") ?: EMPTY_STRING
        mIMEIFromOld = SharedPreferencesUtil.getString("hardwareinfo.dat",
            "sp_key_hardware_imei") ?: EMPTY_STRING
        mIMEIFromSystem = SharedPreferencesUtil.getString("hardwareinfo.dat",
            "sp_key_hardware_imei_new") ?: EMPTY_STRING
        mIMSI = SharedPreferencesUtil.getString("hardwareinfo.dat",
            "sp_key_hardware_imsi") ?: EMPTY_STRING
        mUDID = SharedPreferencesUtil.getString("hardwareinfo.dat",
            "sp_key_hardware_unique") ?: EMPTY_STRING
        mServerUDID = SharedPreferencesUtil.getString("hardwareinfo.dat",
            "sp_key_hardware_unique_server") ?: EMPTY_STRING
    }

    /**
     * 判断imei,imsi,mac是否都获取到了
     *
     */
    private val isHaveHardwareInfo: Boolean
        get() = !TextUtils.isEmpty(mMacAddress) && !TextUtils.isEmpty(mIMSI) && !TextUtils.isEmpty(mIMEIFromSystem)

    /**
     * 读系统的MAC and IMEI and IMSI
     */
    private fun readIIMUFromSystem() {
        Log.d(TAG, "readIIMUFromSystem")
        // Before privacy consent nothing is read and every field keeps its current value.
        if (PrivacyManager.instance.isPrivacyAgreed()) {
            val appInstance = HexinApplication.getInstance()
            if (RuntimePermissionUtil.checkSelfPermission(appInstance,
                    Manifest.permission.READ_PHONE_STATE)
            ) {
                // Telephony failures are caught and logged, so the MAC read below still runs;
                // invalid IMEI or IMSI values are dropped by the setters.
                try {
                    val telephonyManager = appInstance
                        .getSystemService(Context.TELEPHONY_SERVICE)
                    if (telephonyManager is TelephonyManager) {
                        val imsi = telephonyManager.subscriberId
                        val imei = telephonyManager.deviceId
                        setIMEIString(imei)
                        setIMSIString(imsi)
                        Logger.i(TAG, "readIIMUFromSystem()--> imsi-imei read")
                    }
                } catch (e: Exception) {
                    Logger.printStackTrace(e)
                }
                // This read sits inside the READ_PHONE_STATE check, so without that permission the
                // MAC is not read here either.
                setMACString(DeviceUtil.getMacAddress(appInstance))

            } else {
                Logger.e(TAG,
                    "readIIMUFromSystem()--> !RuntimePermissionUtil.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)")
            }
        }
    }

    /**
     * 从系统拿到的UDID
     *
     * @return
     */
    private val uniqueIDFromSystem: String
        get() {
            // A non-empty cached value, including one loaded from preferences, is returned without
            // reading Settings again.
            val context = HexinApplication.getInstance()
            if (!TextUtils.isEmpty(mUDID)) {
                return mUDID
            }
            if (PrivacyManager.instance.isPrivacyAgreed()) {
                // Before consent mUDID stays empty, so the check below replaces it with a random
                // id.
                mUDID = Settings.Secure.getString(context.contentResolver, "android_id") ?: ""
            }
            // Empty ids, "null", the listed constant, or ids shorter than 15 characters are
            // replaced by "feef" plus 12 random characters.
            if (!checkUniqueIDString(mUDID)) {
                mUDID = "feef" + DeviceUtil.getRandomString(UDID_RANDOM_DIGIT)
            }
            // Persisting the result keeps a random fallback id the same across restarts, so all
            // values derived from it stay stable.
            SharedPreferencesUtil.saveString("hardwareinfo.dat", "sp_key_hardware_unique",
                mUDID)
            return mUDID
        }

    /**
     * 当从系统拿到的imei为空时，需需要通过UDID过滤拿到
     * @return
     */
    private val imeiStringFromUDID: String
        private get() {
            // A plugin-supplied IMEI takes precedence over any digest-derived one.
            var imei = SharedPreferencesUtil.getString("hardwareinfo.dat",
                "sp_key_hardware_imei_from_plugin")
            if (!TextUtils.isEmpty(imei)) {
                return imei
            }
            //该id转成md5，取前面15位
            val temp: String = MD5Util.getMD5(uniqueIDFromSystem, 1)
            // The first 15 digest characters are kept and then passed through
            // StringUtils.replaceLetters.
            imei = temp.substring(0, MD5_CUT_DIGIT)
            return StringUtils.replaceLetters(imei)
        }

    /**
     * 从UDID生成IMSI
     * @return
     */
    private val imsiStringFromUDID: String
        private get() {
            // Digest variant 2 differs from the IMEI (1) and MAC (3) variants, so the three
            // derived ids differ for the same UDID.
            val temp: String = MD5Util.getMD5(uniqueIDFromSystem, 2)
            val imsi: String = temp.substring(0, MD5_CUT_DIGIT)
            return StringUtils.replaceLetters(imsi)
        }

    /**
     * 获取从UDID生成的MAC
     * @return
     */
    private val MACStringFromUDID: String
        private get() {
            val temp: String = MD5Util.getMD5(uniqueIDFromSystem,
                3)
            // Example: a digest starting "a1b2c3d4e5f6" gives pairs a1, b2, c3, d4, e5, f6 and the
            // result "a1:b2:c3:d4:e5:f6".
            val tempMac: String = temp.substring(0, MD5_UNIQUE_CUT_DIGIT)
            val sb = StringBuffer()
            val tacCount = MD5_HANDLE_COUNT
            for (index in 0 until tacCount) {
                // Adds the separator before every pair except the first.
                if (sb.isNotEmpty()) {
                    sb.append(":")
                }
                sb.append(tempMac.substring(index * 2, index * 2 + 2))
            }
            return sb.toString()
        }

    private val checkedMACStringFromUDID: String
        private get() {
            val macAddress = MACStringFromUDID
            // Example: "a1:b2:c3:d4:e5:f6" is returned unchanged; a string with any non-hex
            // character yields "".
            return if (isMACAddressValid(macAddress)) macAddress else ""
        }

    /**
     * 检验MAC地址
     * @param mac
     * @return
     */
    private fun isMACAddressValid(mac: String?): Boolean {
        // Matches exactly six two-character hex groups joined by colons, in either letter case;
        // hyphen separators or extra groups fail.
        return Pattern.compile("([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}").matcher(mac).matches()
    }

    /**
     * Check whether the UUID is valid or not.
     *
     * @param uniqueID uuid/fakeuuid
     * @return true: valid.
     */
    private fun checkUniqueIDString(uniqueID: String?): Boolean {
        // Reuses MD5_CUT_DIGIT (15) as the minimum accepted length of a system UDID.
        return !(TextUtils.isEmpty(uniqueID)
                || TextUtils.equals("9774d56d682e549c", uniqueID)
                || TextUtils.equals("null", uniqueID)
                || uniqueID!!.length < MD5_CUT_DIGIT)
    }

    /**
     * 判断IMSI是否有效
     * @param imsiString
     * @return 有效则为true,否则为false
     */
    private fun checkIMSIString(imsiString: String?): Boolean {
        // Used only by setIMSIString, so it decides whether a system or caller IMSI is cached.
        return !(TextUtils.isEmpty(imsiString) || imsiString!!.startsWith("000")
                || TextUtils.equals("null", imsiString))
    }

    /**
     * 判断IMEI是否有效
     * @param imsiString
     * @return 有效则为true,否则为false
     */
    private fun checkIMEIString(imsiString: String?): Boolean {
        // Used both when saving a system IMEI and by isHaveIMEI, which applies it to the legacy
        // value.
        return !(TextUtils.isEmpty(imsiString) || imsiString!!.startsWith("000000")
                || TextUtils.equals("null", imsiString))
    }

    /**
     * 隐私授权后重新读取一次mac地址
     */
    private fun resetMacAddressIfNeed() {
        //防止在隐私授权之前读取mac地址，需要在权限同意统一后再读取一次mac地址
        if (!SharedPreferencesUtil.getBoolean("hardwareinfo.dat",
                "sp_key_hardware_mac_reset_flag", false)
            && PrivacyManager.instance.isPrivacyAgreed()) {
            // Runs only while the reset flag is unset and consent is given; setMACString sets the
            // flag only for a valid MAC, so an invalid read is retried on the next call.
            val validAgainMacAddress = DeviceUtil.getMacAddress(
                HexinApplication.getInstance())
            Logger.i(TAG,
                "macinfo resetMacAddressIfNeed: before and after $mMacAddress $validAgainMacAddress")
            setMACString(validAgainMacAddress)
        }
    }

}
