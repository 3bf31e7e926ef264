package com.sankuai.waimai.router.generated.service;

import unnamed.d1h;
import unnamed.ServiceLoader;
import unnamed.y0h;

/**
 * This class holds one registration with the key ISimulateOtcFundsPageService.
 */
public class ServiceInit_178d4fdcdd69e35a1839357cc2e1d420 {
  public static void init() {
    ServiceLoader.put(d1h.class, "ISimulateOtcFundsPageService", y0h.class, false);

  }
}
