/*
 * Gathers the monitor's shared constants: storage folder names, record keys, separators, size and
 * time limits, module type IDs and SharedPreferences names. CommonInfo uses KV, SEPARATOR and the
 * key names to build key=value lines. InfoWriter uses LEAK_ROW_SEPARATOR and the module IDs to
 * format and route records. CustomExceptionSave uses UPLOAD_SP_FILE for its once-a-day throttle.
 */
package com.evtanix.performancemonitor;

/**
 * Holds only static final fields, so the string and int values are inlined into the classes that
 * read them, and changing one means recompiling those users. InfoWriter writes records of IDs 1, 2
 * and 6 (exception, leak, security exception) but never queues them for sending.
 */
public class Configuration {

    /**
     * 文件存储的根目录
     */
    public static final String FILE_PATH = "/performancemonitor/";
    /**
     * Same folder as FILE_PATH without the trailing slash, for callers that add their own
     * separator.
     */
    public static final String FILE_PER_PATH = "/performancemonitor";

    /**
     * 异常文件存储子目录
     */
    public static final String EXCEPTION_PATH = "exception/";

    /**
     * 内存泄露文件存储子目录
     */
    public static final String LEAK_PATH = "leak/";

    /**
     * 卡顿监控文件存储子目录
     */
    public static final String BLOCK_PATH = "block/";

    /**
     * 数据监控文件存储子目录
     */
    public static final String DATA_PATH = "data/";

    /**
     * 电量监控文件存储子目录
     */
    public static final String BATTERY_PATH = "battery/";

    /**
     * 发送数据时关于文件存储路径的标识
     */
    public static final String Exception_FILE_PATH = "filePath";

    /**
    * 发送数据时关于异常堆栈信息的标识
    */
    public static final String Exception_INFO = "exceptionInfo";

    /**
    * 发送监控类型
    */
    public static final String MONITOR_TYPE = "monitorType";

    /**
    * 发送监控内容
    */
    public static final String MONITOR_INFO = "monitorInfo";

    /**
     * 信息大小限制
     */
    public static final int INFOSIZE_LIMIT = 30000;
    /**
     * Leak info has its own cap, kept apart from INFOSIZE_LIMIT; no unit is stated here.
     */
    public static final int LEAK_MAX_SIZE = 10240;

    /**
     * 发送数据时使用的方式
     */
    public static final String POST_METHOD = "POST";

    /**
     * 发送服务器端
     */
    public static final String POST_URL = "http://monitor.example/interface/MonitorInfoReceive.php";
    public static final String POST_LEAK_URL = "http://monitor.example/interface/LeakInfoReceive.php";

    /**
     * 文件编码
     */
    public static final String CHARSET = "Charset";
    /**
     * Charset name that InfoWriter passes to OutputStreamWriter when it writes record files.
     */
    public static final String UTF_8 = "UTF-8";

    /**
     * 换行字符
     */
    public static final String SEPARATOR = "\r\n";

    /**
     * 键值分隔字符
     */
    public static final String KV = "=";

    /**
     * Joins the fields in CommonInfo.getInfoStringForLeak on a single line.
     */
    public static final String LEAK_INFO_SEPARATOR = "^^^";

    public static final String CBASINFO_SEPARATOR = "___";

    public static final String NET_SEPARATOR = "&";

    /**
     * InfoWriter writes this on its own line before each leak record, so records appended to one
     * file can be told apart.
     */
    public static final String LEAK_ROW_SEPARATOR = "----------";

    // 用户名在common中的键值
    public static final String USER_NAME = "userName";
    // 用户ID在common中的键值
    public static final String USER_ID = "userID";
    // 应用程序名称在common中的键值
    public static final String APP_NAME = "appName";
    // 安装包名称在common中的键值
    public static final String PACKAGE_NAME = "packageName";
    // 操作系统在common中的键值
    public static final String SYSTEM_TYPE = "systemType";
    // 应用版本在common中的键值
    public static final String VERSION_NAME = "versionName";
    // SVN版本在common中的键值
    public static final String SVN_VERSION = "svnVersion";
    // 手机型号在common中的键值
    public static final String PHONE_MODEL = "phoneModel";
    // API Level在common中的键值
    public static final String API_LEVEL = "apiLevel";

    /**
     * Initial value of CommonInfo's systemType, which has no setter.
     */
    public static final String ANDROID_SYSTEM = "ANDROID";

    /**
     * 高端手机卡顿时限
     */
    public static final int HIGH_BLOCK_LIMIT = 700;

    /**
     * 中端手机卡顿时限
     */
    public static final int MID_BLOCK_LIMIT = 600;

    /**
     * 低端手机卡顿时限
     */
    public static final int LOW_BLOCK_LIMIT = 500;

    /**
     * 最小卡顿时限
     */
    public static final int MIN_BLOCK_LIMIT = 400;

    /**
     * high phone level
     */
    public static final int HIGH_PHONE_LEVEL = 16;
    /**
     * mid phone level
     */
    public static final int MID_PHONE_LEVEL = 8;
    /**
     * low phone level
     */
    public static final int LOW_PHONE_LEVEL = 1;

    /**
     * 内存泄露模块ID
     */
    public static final int LEAK_MONITOR = 2;
    /**
     * 卡顿监控模块ID
     */
    public static final int BLOCK_MONITOR = 3;
    /**
     * 数据监控模块ID
     */
    public static final int DATA_MONITOR = 4;

    /**
     * 电量监控模块ID
     */
    public static final int BATTERY_MONITOR = 5;

    /**
     * 监控类型为异常
     */
    public static final int EXCEPTION_MONITOR = 1;

    /**
     * 监控类型为安全模式异常
     */
    public static final int SECURITY_EXCEPTION_MONITOR = 6;


    /**
     * 监控类型为ANR
     */
    public static final int ANR_MONITOR = 7;

    /**
     * 监控类型为ANR trace
     */
    public static final int ANR_TRACE_MONITOR = 8;

    /**
     * 保存异常文件的文件夹名字
     */
    public static final String SECURITY_EXCEPTION_PATH = "security_exception";

    /**
     * 保存ANR文件的文件夹名字
     */
    public static final String ANR_PATH = "anr/";

    /**
     * 缓存的文件个数
     */
    public static final int HISTORY_UPLOAD_LIMIT = 10;
    /**
     * 缓存的文件个数的上传文件
     */
    public static final String UPLOAD_SP_FILE = "exception_upload";
    /**
     * Keys inside UPLOAD_SP_FILE. That same file is where CustomExceptionSave stores a last-save
     * time under each custom exception type name, so those type names share the key space with
     * these keys.
     */
    public static final String UPLOAD_COUNT_FILE_COUNT_KEY = "upload_count_key_count";
    public static final String UPLOAD_COUNT_FILE_DATE_KEY = "upload_count_key_date";

    /**
     * 卡顿、ANR搜集计数以及最后一次的收集日期存储文件以及字段名
     */
    public static final String SP_FILE_CONFIG = "performance_config";
    /**
     * Keys inside SP_FILE_CONFIG, which per its comment holds collection counts and last
     * collection dates for block and ANR records.
     */
    public static final String SP_KEY_BLOCK_LAST_DATE = "block_last_date";
    public static final String SP_KEY_BLOCK_LIMIT = "block_limit";
    public static final String SP_KEY_ANR_LAST_DATE = "anr_last_date";
    public static final String SP_KEY_ANR_LIMIT = "anr_limit";


}
