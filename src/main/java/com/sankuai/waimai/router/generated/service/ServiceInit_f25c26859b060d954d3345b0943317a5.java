package com.sankuai.waimai.router.generated.service;

import unnamed.IRequestActionRegister;
import unnamed.ServiceLoader;
import unnamed.CompetitionRequestActionRegisterImpl;

/**
 * This is a IRequestActionRegister entry for the competition flow, keyed by an implementation name given as a string.
 */
public class ServiceInit_f25c26859b060d954d3345b0943317a5 {
  public static void init() {
    ServiceLoader.put(IRequestActionRegister.class, "com.zenvivo.b2c.android.kaihu.simulate.competition.impl.CompetitionRequestActionRegisterImpl", CompetitionRequestActionRegisterImpl.class, false);

  }
}
