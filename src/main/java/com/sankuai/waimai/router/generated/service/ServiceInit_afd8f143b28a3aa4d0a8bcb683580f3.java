/*
 * Registers three implementations, each keyed by its interface's simple name and with flag true:
 * two self-select services from the bank package and OptionalServiceImpl for OptionalService.
 */
package com.sankuai.waimai.router.generated.service;

import com.evtanix.android.bank.selfselect.service.SelfSelectBusinessServiceImpl;
import com.evtanix.android.bank.selfselect.service.SelfSelectCoreServiceImpl;

import unnamed.OptionalServiceImpl;
import unnamed.OptionalService;
import unnamed.SelfSelectBusinessService;
import unnamed.SelfSelectCoreService;
import unnamed.ServiceLoader;

public class ServiceInit_afd8f143b28a3aa4d0a8bcb683580f3 {
  public static void init() {
    ServiceLoader.put(SelfSelectCoreService.class, "SelfSelectCoreService", SelfSelectCoreServiceImpl.class, true);
    ServiceLoader.put(SelfSelectBusinessService.class, "SelfSelectBusinessService", SelfSelectBusinessServiceImpl.class, true);
    ServiceLoader.put(OptionalService.class, "OptionalService", OptionalServiceImpl.class, true);

  }
}
