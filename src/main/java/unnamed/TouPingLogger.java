/*
 * Builds caret-separated behavior records for screen-cast events, logs them under AM_PS and stores
 * them through MiddlewareProxy. reportTouPing assembles key=value fields for the event, version,
 * source id, device model, network type and operator. The other methods store fixed keys or keys
 * built from a stock code.
 */
package unnamed;

import android.os.Build;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

public final class TouPingLogger {

	public static void reportTouPing(String touping) {
		StringBuilder sb = new StringBuilder();
		sb.append("t=touping");
		sb.append("^con=" + touping);
		sb.append("^ver=" + "MONG037.08.622.1.32");
		sb.append("^so=" + MiddlewareProxy.getHangqingConfigManager().getConfigValue("sourceid"));//渠道号
		// Spaces in the model name become underscores so the field value itself contains no
		// spaces.
		sb.append("^tp=" + Build.MODEL.replace(" ", "_"));//机型
		sb.append("^net_t="+ NetworkUtils.getNetworkType());//网络类型
		sb.append("^oinf=" + NetworkUtils.getOperatorInfo());
		AmLogger.log("AM_PS", sb.toString());
		MiddlewareProxy.saveBehaviorStr(sb.toString(),41);
	}

	public static void reportPhone() {
		reportTouPing("phone");
	}

	public static void reportOpenPhone() {
		reportTouPing("openphone");
	}

	public static void reportZhuomian() {
	  // Stores the full record and also a separate touping.zhuomian key.
	  reportTouPing("zhuomian");
    MiddlewareProxy.saveBehaviorStr("touping."+"zhuomian");
	}

	public static void logTouPingTab(int tabIndex) {
		// A tabIndex of 2 gives the key touping.tu2.
		String key = "touping." + String.format("tu%d", tabIndex);
		MiddlewareProxy.saveBehaviorStr(key);
	}

	public static void logStockShow(EQBasicStockInfo stockInfo) {
		String key = "touping.gupiao.show." + stockInfo.mStockCode;
		MiddlewareProxy.saveBehaviorStr(key);
	}
	public static void logStockDelete(EQBasicStockInfo stockInfo) {
		String key = "touping.gupiao.del." + stockInfo.mStockCode;
		MiddlewareProxy.saveBehaviorStr(key);
	}
}
