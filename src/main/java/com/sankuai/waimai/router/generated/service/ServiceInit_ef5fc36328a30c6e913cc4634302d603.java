/*
 * Registers SimulateFuturesPageService for ISimulateFuturesPageService, keyed by the interface's
 * simple name, with flag false, in one static call.
 */
package com.sankuai.waimai.router.generated.service;

import unnamed.ISimulateFuturesPageService;
import unnamed.SimulateFuturesPageService;
import unnamed.ServiceLoader;

public class ServiceInit_ef5fc36328a30c6e913cc4634302d603 {
  public static void init() {
    ServiceLoader.put(ISimulateFuturesPageService.class, "ISimulateFuturesPageService", SimulateFuturesPageService.class, false);

  }
}
