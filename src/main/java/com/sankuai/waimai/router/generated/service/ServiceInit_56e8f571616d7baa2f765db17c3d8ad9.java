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
import unnamed.kkf;
import unnamed.lkf;
import unnamed.mkf;
import unnamed.qjf;
import unnamed.thh;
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
    thh.f(gkf.class, "iRSAService", ybf.class, true);
    thh.f(jkf.class, "iThirdLoginService", cdf.class, false);
    thh.f(kkf.class, "iThsLoginService", ThsLoginService.class, false);
    thh.f(bkf.class, "iAuthProvider", wcf.class, false);
    thh.f(ikf.class, "ISidPermissionService", bdf.class, false);
    thh.f(ckf.class, "CheckCodeDialogService", xcf.class, false);
    thh.f(dkf.class, "iCookieService", ycf.class, true);
    thh.f(mkf.class, "iUserInfoDao", edf.class, true);
    thh.f(lkf.class, "iUpassSessionIdService", ddf.class, false);
    // This key is snake_case, unlike the other keys, so lookups must use it exactly as written.
    thh.f(qjf.class, "ths_login_initialize", c9f.class, true);
    thh.f(ekf.class, "iPassportService", zcf.class, true);
    thh.f(fkf.class, "iQuickBindService", adf.class, false);

  }
}
