package com.sankuai.waimai.router.generated.service;

import unnamed.jsg;
import unnamed.jvg;
import unnamed.ServiceLoader;

/**
 * This is another jvg entry, keyed so that it does not collide with the other jvg registrations.
 */
public class ServiceInit_5914310dc19cfff963747a503fae23a0 {
  public static void init() {
    ServiceLoader.put(jvg.class, "com.zenvivo.b2c.android.kaihu.simulate.futures.data.repository.SimulateFuturesRequestActionRegisterImpl", jsg.class, false);

  }
}
