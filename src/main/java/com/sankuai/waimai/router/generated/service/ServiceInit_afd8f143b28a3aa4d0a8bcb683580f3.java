package com.sankuai.waimai.router.generated.service;

import com.evtanix.android.bank.selfselect.service.SelfSelectBusinessServiceImpl;
import com.evtanix.android.bank.selfselect.service.SelfSelectCoreServiceImpl;

import unnamed.e63;
import unnamed.fp3;
import unnamed.hp3;
import unnamed.ip3;
import unnamed.ServiceLoader;

/**
 * All three entries here pass true as the final flag.
 */
public class ServiceInit_afd8f143b28a3aa4d0a8bcb683580f3 {
  public static void init() {
    ServiceLoader.put(ip3.class, "SelfSelectCoreService", SelfSelectCoreServiceImpl.class, true);
    ServiceLoader.put(hp3.class, "SelfSelectBusinessService", SelfSelectBusinessServiceImpl.class, true);
    ServiceLoader.put(fp3.class, "OptionalService", e63.class, true);

  }
}
