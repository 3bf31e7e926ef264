/*
 * Holds the integer resource id of the app name string.
 */
package com.evtanix.plat;

final class string {

  public static final   int      app_name                                                                   = 2131886325;

  private string() {}
}
