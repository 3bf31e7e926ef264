/*
 * Maps two login paths to activity class names given as strings when a registry calls init, with
 * empty first arguments and false.
 */
package com.sankuai.waimai.router.generated;

import unnamed.RouteTable;
import unnamed.UriRegistry;

public class UriAnnotationInit_f017de66844d785561a46d99781b89b5 implements RouteTable {
  @Override
  public void init(UriRegistry registry) {
    registry.register("", "", "/thslogin\uff3fsingleTask_login", "com.evtanix.thslogin.ui.SingleTaskLoginActivity", false);
    registry.register("", "", "/thslogin_login", "com.evtanix.thslogin.ui.LoginActivity", false);
  }
}
