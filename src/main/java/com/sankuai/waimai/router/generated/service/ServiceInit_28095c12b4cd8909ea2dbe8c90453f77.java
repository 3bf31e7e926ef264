package com.sankuai.waimai.router.generated.service;

import unnamed.SimulateOtcFundsRequestActionRegisterImpl;
import unnamed.IRequestActionRegister;
import unnamed.ServiceLoader;

/**
 * Several files register IRequestActionRegister under different keys, and each key is the fully qualified name of an
 * implementation class given as a string.
 */
public class ServiceInit_28095c12b4cd8909ea2dbe8c90453f77 {
  public static void init() {
    ServiceLoader.put(IRequestActionRegister.class, "com.zenvivo.b2c.android.kaihu.simulate.otc_fund.data.repository.SimulateOtcFundsRequestActionRegisterImpl", SimulateOtcFundsRequestActionRegisterImpl.class, false);

  }
}
