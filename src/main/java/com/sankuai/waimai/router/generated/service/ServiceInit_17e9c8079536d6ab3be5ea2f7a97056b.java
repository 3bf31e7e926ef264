package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.generated.UriAnnotationInit_f017de66844d785561a46d99781b89b5;

import unnamed.RouteTable;
import unnamed.ServiceLoader;

/**
 * The string key must stay equal to the fully qualified name of the class passed beside it;
 * editing one without the other splits them.
 */
public class ServiceInit_17e9c8079536d6ab3be5ea2f7a97056b {
  public static void init() {
    // This adds the route table class from the same package to the RouteTable entries, and its init
    // method runs only if something later looks it up.
    ServiceLoader.put(RouteTable.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_f017de66844d785561a46d99781b89b5", UriAnnotationInit_f017de66844d785561a46d99781b89b5.class, false);

  }
}
