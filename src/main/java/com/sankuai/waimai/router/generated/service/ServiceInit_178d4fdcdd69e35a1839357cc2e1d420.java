/*
 * Registers SimulateOtcFundsPageService for ISimulateOtcFundsPageService, keyed by the interface's
 * simple name, with flag false, in one static call.
 */
package com.sankuai.waimai.router.generated.service;

import unnamed.ISimulateOtcFundsPageService;
import unnamed.ServiceLoader;
import unnamed.SimulateOtcFundsPageService;

public class ServiceInit_178d4fdcdd69e35a1839357cc2e1d420 {
  public static void init() {
    ServiceLoader.put(ISimulateOtcFundsPageService.class, "ISimulateOtcFundsPageService", SimulateOtcFundsPageService.class, false);

  }
}
