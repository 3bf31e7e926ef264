package com.sankuai.waimai.router.generated.service;

import unnamed.SimulateFuturesRequestActionRegisterImpl;
import unnamed.IRequestActionRegister;
import unnamed.ServiceLoader;

/**
 * This is another IRequestActionRegister entry, keyed so that it does not collide with the other IRequestActionRegister registrations.
 */
public class ServiceInit_5914310dc19cfff963747a503fae23a0 {
  public static void init() {
    ServiceLoader.put(IRequestActionRegister.class, "com.zenvivo.b2c.android.kaihu.simulate.futures.data.repository.SimulateFuturesRequestActionRegisterImpl", SimulateFuturesRequestActionRegisterImpl.class, false);

  }
}
