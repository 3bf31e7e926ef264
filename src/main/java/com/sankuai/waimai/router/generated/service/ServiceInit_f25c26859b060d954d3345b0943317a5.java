package com.sankuai.waimai.router.generated.service;

import unnamed.jvg;
import unnamed.ServiceLoader;
import unnamed.yqg;

/**
 * This is a jvg entry for the competition flow, keyed by an implementation name given as a string.
 */
public class ServiceInit_f25c26859b060d954d3345b0943317a5 {
  public static void init() {
    ServiceLoader.put(jvg.class, "com.zenvivo.b2c.android.kaihu.simulate.competition.impl.CompetitionRequestActionRegisterImpl", yqg.class, false);

  }
}
