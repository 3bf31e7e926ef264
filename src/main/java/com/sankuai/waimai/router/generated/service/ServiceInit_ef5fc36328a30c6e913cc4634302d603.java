package com.sankuai.waimai.router.generated.service;

import unnamed.b1h;
import unnamed.ktg;
import unnamed.ServiceLoader;

/**
 * This class holds one registration with the key ISimulateFuturesPageService.
 */
public class ServiceInit_ef5fc36328a30c6e913cc4634302d603 {
  public static void init() {
    ServiceLoader.put(b1h.class, "ISimulateFuturesPageService", ktg.class, false);

  }
}
