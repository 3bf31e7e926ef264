package com.sankuai.waimai.router.generated.service;

import com.evtanix.commonservice.provider.interfaces.IStatusBarService;
import com.evtanix.middleware.hardware.HardwareInfo;
import com.evtanix.plat.android.services.APPService;
import com.evtanix.plat.android.services.AppConfigService;
import com.evtanix.plat.android.services.RuntimeService;
import com.evtanix.plat.android.services.ThirdInfoService;
import com.evtanix.plat.android.services.cbas.CBASService;
import com.evtanix.plat.android.services.cbas.HttpStatsService;
import com.evtanix.plat.android.services.statusbar.StatusBarService;

import unnamed.a1h;
import unnamed.ab8;
import unnamed.IAPPService;
import unnamed.IAppConfig;
import unnamed.cb8;
import unnamed.IHardwareInfo;
import unnamed.IRuntimeService;
import unnamed.e1h;
import unnamed.eb8;
import unnamed.ehe;
import unnamed.eye;
import unnamed.fb8;
import unnamed.g1h;
import unnamed.gb8;
import unnamed.ib8;
import unnamed.lpg;
import unnamed.lz6;
import unnamed.mpg;
import unnamed.mte;
import unnamed.opg;
import unnamed.ICBASService;
import unnamed.IThirdInfoService;
import unnamed.t8b;
import unnamed.IHttpStatsService;
import unnamed.ServiceLoader;
import unnamed.u8b;
import unnamed.wrg;
import unnamed.x8b;
import unnamed.y8b;
import unnamed.ya8;
import unnamed.z0h;
import unnamed.za8;

/**
 * Every key here is a distinct literal, and only the trailing flag differs from entry to entry.
 */
public class ServiceInit_1c2743ae340a18468244c0154d987869 {
  public static void init() {
    // Keys mix a lower-case "i" prefix with an upper-case "I" prefix, so any lookup must copy the
    // exact spelling and case used here.
    ServiceLoader.put(ehe.class, "iSimCardService", lz6.class, true);
    ServiceLoader.put(z0h.class, "ISimulateAguPageService", fb8.class, true);
    ServiceLoader.put(g1h.class, "IServerTimeService", eb8.class, false);
    ServiceLoader.put(a1h.class, "ISimulateChangeAccountPageService", gb8.class, false);
    ServiceLoader.put(mpg.class, "IMiddlewareService", cb8.class, true);
    // The last argument is true for some entries and false for others, so it has to be chosen per
    // entry and not copied from a neighbour.
    ServiceLoader.put(IRuntimeService.class, "iRuntimeService", RuntimeService.class, false);
    ServiceLoader.put(IHttpStatsService.class, "iHttpStatsService", HttpStatsService.class, true);
    ServiceLoader.put(ICBASService.class, "iCBASService", CBASService.class, true);
    ServiceLoader.put(t8b.class, "iMonthProfitService", x8b.class, false);
    ServiceLoader.put(IAPPService.class, "iAPPService", APPService.class, true);
    ServiceLoader.put(IThirdInfoService.class, "iThirdInfoService", ThirdInfoService.class, true);
    // This entry uses a named interface instead of a short one, with the key statusBarService and
    // no "i" prefix.
    ServiceLoader.put(IStatusBarService.class, "statusBarService", StatusBarService.class, true);
    ServiceLoader.put(mte.class, "iChannelAuth", eye.class, true);
    ServiceLoader.put(opg.class, "IUserInfoService", ib8.class, true);
    ServiceLoader.put(IAppConfig.class, "iAppConfig", AppConfigService.class, true);
    ServiceLoader.put(e1h.class, "ISimulatePageService", za8.class, true);
    ServiceLoader.put(u8b.class, "iMonthProfitSupportService", y8b.class, false);
    ServiceLoader.put(IHardwareInfo.class, "iHardwareInfoService", HardwareInfo.class, true);
    ServiceLoader.put(lpg.class, "IHXRequestService", ab8.class, true);
    ServiceLoader.put(wrg.class, "IElkLogService", ya8.class, false);

  }
}
