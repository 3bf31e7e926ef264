/*
 * Registers twelve login-related implementations against their interfaces, each under a string key
 * and a boolean flag, in one static init call. Flags are true for IRSAService, ICookieService,
 * IUserInfoDao, IThsLoginInitService and IPassportService, and false for the other seven.
 */
package com.sankuai.waimai.router.generated.service;

import com.evtanix.thslogin.provider.ThsLoginService;

import unnamed.QuickBindService;
import unnamed.SidPermissionService;
import unnamed.IAuthProvider;
import unnamed.ThsLoginInitService;
import unnamed.ThirdLoginService;
import unnamed.CheckCodeDialogService;
import unnamed.UpassSessionIdService;
import unnamed.ICookieService;
import unnamed.UserInfoDao;
import unnamed.IPassportService;
import unnamed.IQuickBindService;
import unnamed.IRSAService;
import unnamed.ISidPermissionService;
import unnamed.IThirdLoginService;
import unnamed.IThsLoginService;
import unnamed.IUpassSessionIdService;
import unnamed.IUserInfoDao;
import unnamed.IThsLoginInitService;
import unnamed.ServiceLoader;
import unnamed.AuthProvider;
import unnamed.CheckCodeDialogServiceImpl;
import unnamed.RSAService;
import unnamed.CookieService;
import unnamed.PassportService;

public class ServiceInit_56e8f571616d7baa2f765db17c3d8ad9 {
  public static void init() {
    ServiceLoader.put(IRSAService.class, "iRSAService", RSAService.class, true);
    ServiceLoader.put(IThirdLoginService.class, "iThirdLoginService", ThirdLoginService.class, false);
    ServiceLoader.put(IThsLoginService.class, "iThsLoginService", ThsLoginService.class, false);
    ServiceLoader.put(IAuthProvider.class, "iAuthProvider", AuthProvider.class, false);
    ServiceLoader.put(ISidPermissionService.class, "ISidPermissionService", SidPermissionService.class, false);
    // Here CheckCodeDialogService is itself the interface type, paired with
    // CheckCodeDialogServiceImpl, and its key has no i prefix.
    ServiceLoader.put(CheckCodeDialogService.class, "CheckCodeDialogService", CheckCodeDialogServiceImpl.class, false);
    ServiceLoader.put(ICookieService.class, "iCookieService", CookieService.class, true);
    ServiceLoader.put(IUserInfoDao.class, "iUserInfoDao", UserInfoDao.class, true);
    ServiceLoader.put(IUpassSessionIdService.class, "iUpassSessionIdService", UpassSessionIdService.class, false);
    // The key ths_login_initialize is the only one in this file not derived from the interface
    // name.
    ServiceLoader.put(IThsLoginInitService.class, "ths_login_initialize", ThsLoginInitService.class, true);
    ServiceLoader.put(IPassportService.class, "iPassportService", PassportService.class, true);
    ServiceLoader.put(IQuickBindService.class, "iQuickBindService", QuickBindService.class, false);

  }
}
