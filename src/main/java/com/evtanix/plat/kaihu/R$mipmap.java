/*
 * Holds one package-private int constant in a non-instantiable final class.
 */
package com.evtanix.plat.kaihu;

final class mipmap {
  public static final int kaihu_launcher_icon = 2131623940;

  private mipmap() {}
}
