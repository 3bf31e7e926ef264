package com.sankuai.waimai.router.generated.service;

import unnamed.c1h;
import unnamed.szg;
import unnamed.ServiceLoader;

/**
 * This class holds one registration with the key ISimulateOptionsPageService.
 */
public class ServiceInit_ba25e8fd1b8ee72d26b34625d525b36d {
  public static void init() {
    ServiceLoader.put(c1h.class, "ISimulateOptionsPageService", szg.class, false);

  }
}
