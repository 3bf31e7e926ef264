/*
 * Adds the route table class UriAnnotationInit_715a764a4f5f55a7e7dd8dfe7717425c to the RouteTable
 * entries, keyed by its fully qualified name, with flag false.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.generated.UriAnnotationInit_715a764a4f5f55a7e7dd8dfe7717425c;

import unnamed.RouteTable;
import unnamed.ServiceLoader;

public class ServiceInit_c95cf5a04857834e386034d051d762a1 {
  public static void init() {
    ServiceLoader.put(RouteTable.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_715a764a4f5f55a7e7dd8dfe7717425c", UriAnnotationInit_715a764a4f5f55a7e7dd8dfe7717425c.class, false);

  }
}
