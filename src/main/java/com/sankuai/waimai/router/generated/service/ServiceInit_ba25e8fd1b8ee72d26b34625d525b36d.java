/*
 * Registers SimulateOptionsPageService for ISimulateOptionsPageService, keyed by the interface's
 * simple name, with flag false, in one static call.
 */
package com.sankuai.waimai.router.generated.service;

import unnamed.ISimulateOptionsPageService;
import unnamed.SimulateOptionsPageService;
import unnamed.ServiceLoader;

public class ServiceInit_ba25e8fd1b8ee72d26b34625d525b36d {
  public static void init() {
    ServiceLoader.put(ISimulateOptionsPageService.class, "ISimulateOptionsPageService", SimulateOptionsPageService.class, false);

  }
}
