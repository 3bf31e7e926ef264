package com.sankuai.waimai.router.generated.service;

import unnamed.IRequestActionRegister;
import unnamed.ServiceLoader;
import unnamed.SimulateAccountRequestActionRegisterImpl;

/**
 * This is a IRequestActionRegister entry for the account flow, and its key must stay distinct from the other IRequestActionRegister
 * keys.
 */
public class ServiceInit_f1e3925c9cf9d3fcde2c42e9e64cc3a {
  public static void init() {
    ServiceLoader.put(IRequestActionRegister.class, "com.zenvivo.b2c.android.kaihu.simulate.data.repository.SimulateAccountRequestActionRegisterImpl", SimulateAccountRequestActionRegisterImpl.class, false);

  }
}
