package com.sankuai.waimai.router.generated.service;

import com.evtanix.thslogin.provider.ThsLoginService;

import unnamed.adf;
import unnamed.bdf;
import unnamed.bkf;
import unnamed.c9f;
import unnamed.cdf;
import unnamed.ckf;
import unnamed.ddf;
import unnamed.dkf;
import unnamed.edf;
import unnamed.ekf;
import unnamed.fkf;
import unnamed.gkf;
import unnamed.ikf;
import unnamed.jkf;
import unnamed.IThsLoginService;
import unnamed.lkf;
import unnamed.mkf;
import unnamed.qjf;
import unnamed.ServiceLoader;
import unnamed.wcf;
import unnamed.xcf;
import unnamed.ybf;
import unnamed.ycf;
import unnamed.zcf;

/**
 * These entries all belong to the login module, and most keys use the lower-case "i" prefix.
 */
public class ServiceInit_56e8f571616d7baa2f765db17c3d8ad9 {
  public static void init() {
    ServiceLoader.put(gkf.class, "iRSAService", ybf.class, true);
    ServiceLoader.put(jkf.class, "iThirdLoginService", cdf.class, false);
    ServiceLoader.put(IThsLoginService.class, "iThsLoginService", ThsLoginService.class, false);
    ServiceLoader.put(bkf.class, "iAuthProvider", wcf.class, false);
    ServiceLoader.put(ikf.class, "ISidPermissionService", bdf.class, false);
    ServiceLoader.put(ckf.class, "CheckCodeDialogService", xcf.class, false);
    ServiceLoader.put(dkf.class, "iCookieService", ycf.class, true);
    ServiceLoader.put(mkf.class, "iUserInfoDao", edf.class, true);
    ServiceLoader.put(lkf.class, "iUpassSessionIdService", ddf.class, false);
    // This key is snake_case, unlike the other keys, so lookups must use it exactly as written.
    ServiceLoader.put(qjf.class, "ths_login_initialize", c9f.class, true);
    ServiceLoader.put(ekf.class, "iPassportService", zcf.class, true);
    ServiceLoader.put(fkf.class, "iQuickBindService", adf.class, false);

  }
}
