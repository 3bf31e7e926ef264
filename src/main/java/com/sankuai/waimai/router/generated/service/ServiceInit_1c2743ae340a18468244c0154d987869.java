/*
 * Registers twenty service implementations against their interfaces in one static init call, each
 * under a string key and a boolean flag. Each put passes class literals rather than class names,
 * so every interface and implementation named here must resolve at compile time. Keys are not
 * uniform: some start with a lowercase i, some repeat the interface name exactly, and a few use
 * other words. A caller looking up an entry by key must use the spelling written here.
 */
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

import unnamed.ISimulateChangeAccountPageService;
import unnamed.HXRequestService;
import unnamed.IAPPService;
import unnamed.IAppConfig;
import unnamed.MiddlewareService;
import unnamed.IHardwareInfo;
import unnamed.IRuntimeService;
import unnamed.ISimulatePageService;
import unnamed.ServerTimeService;
import unnamed.ISimCardService;
import unnamed.ChannelAuth;
import unnamed.SimulateAguPageService;
import unnamed.IServerTimeService;
import unnamed.SimulateChangeAccountPageService;
import unnamed.UserInfoService;
import unnamed.IHXRequestService;
import unnamed.SimCardService;
import unnamed.IMiddlewareService;
import unnamed.IChannelAuth;
import unnamed.IUserInfoService;
import unnamed.ICBASService;
import unnamed.IThirdInfoService;
import unnamed.IMonthProfitService;
import unnamed.IHttpStatsService;
import unnamed.ServiceLoader;
import unnamed.IMonthProfitSupportService;
import unnamed.IElkLogService;
import unnamed.MonthProfitService;
import unnamed.MonthProfitSupportService;
import unnamed.ElkLogService;
import unnamed.ISimulateAguPageService;
import unnamed.SimulatePageService;

public class ServiceInit_1c2743ae340a18468244c0154d987869 {
  public static void init() {
    // The key starts with a lowercase i although the interface name starts with a capital I.
    ServiceLoader.put(ISimCardService.class, "iSimCardService", SimCardService.class, true);
    ServiceLoader.put(ISimulateAguPageService.class, "ISimulateAguPageService", SimulateAguPageService.class, true);
    // First entry with flag false; in this file the flag is false for IServerTimeService,
    // ISimulateChangeAccountPageService, IRuntimeService, IMonthProfitService,
    // IMonthProfitSupportService and IElkLogService, and true for the other fourteen.
    ServiceLoader.put(IServerTimeService.class, "IServerTimeService", ServerTimeService.class, false);
    ServiceLoader.put(ISimulateChangeAccountPageService.class, "ISimulateChangeAccountPageService", SimulateChangeAccountPageService.class, false);
    ServiceLoader.put(IMiddlewareService.class, "IMiddlewareService", MiddlewareService.class, true);
    ServiceLoader.put(IRuntimeService.class, "iRuntimeService", RuntimeService.class, false);
    ServiceLoader.put(IHttpStatsService.class, "iHttpStatsService", HttpStatsService.class, true);
    ServiceLoader.put(ICBASService.class, "iCBASService", CBASService.class, true);
    ServiceLoader.put(IMonthProfitService.class, "iMonthProfitService", MonthProfitService.class, false);
    ServiceLoader.put(IAPPService.class, "iAPPService", APPService.class, true);
    ServiceLoader.put(IThirdInfoService.class, "iThirdInfoService", ThirdInfoService.class, true);
    // The key statusBarService follows the implementation's name in lowerCamel form rather than
    // the interface name.
    ServiceLoader.put(IStatusBarService.class, "statusBarService", StatusBarService.class, true);
    ServiceLoader.put(IChannelAuth.class, "iChannelAuth", ChannelAuth.class, true);
    ServiceLoader.put(IUserInfoService.class, "IUserInfoService", UserInfoService.class, true);
    // IAppConfig is served by AppConfigService, the only pair in this file where the
    // implementation name is not the interface name without its leading I.
    ServiceLoader.put(IAppConfig.class, "iAppConfig", AppConfigService.class, true);
    ServiceLoader.put(ISimulatePageService.class, "ISimulatePageService", SimulatePageService.class, true);
    ServiceLoader.put(IMonthProfitSupportService.class, "iMonthProfitSupportService", MonthProfitSupportService.class, false);
    // The key iHardwareInfoService adds a Service suffix that neither HardwareInfo nor
    // IHardwareInfo carries.
    ServiceLoader.put(IHardwareInfo.class, "iHardwareInfoService", HardwareInfo.class, true);
    ServiceLoader.put(IHXRequestService.class, "IHXRequestService", HXRequestService.class, true);
    ServiceLoader.put(IElkLogService.class, "IElkLogService", ElkLogService.class, false);

  }
}
