/*
 * Maps two paths to activity class names given as strings when a registry calls init; both entries
 * pass empty first arguments and false.
 */
package com.sankuai.waimai.router.generated;

import unnamed.RouteTable;
import unnamed.UriRegistry;

public class UriAnnotationInit_715a764a4f5f55a7e7dd8dfe7717425c implements RouteTable {
  @Override
  public void init(UriRegistry registry) {
    registry.register("", "", "/hexin_path", "com.evtanix.plat.android.Hexin", false);
    registry.register("", "", "/protocol_path", "com.evtanix.plat.android.ShowProtocolActivity", false);
  }
}
