package com.sankuai.waimai.router.generated.service;

import unnamed.jvg;
import unnamed.ServiceLoader;
import unnamed.vrg;

/**
 * This is a jvg entry for the account flow, and its key must stay distinct from the other jvg
 * keys.
 */
public class ServiceInit_f1e3925c9cf9d3fcde2c42e9e64cc3a {
  public static void init() {
    ServiceLoader.put(jvg.class, "com.zenvivo.b2c.android.kaihu.simulate.data.repository.SimulateAccountRequestActionRegisterImpl", vrg.class, false);

  }
}
