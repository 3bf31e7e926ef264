/*
 * Holds one string resource identifier as a constant.
 */
package com.zenvivo.android.b2c.hxpatch;

public final class R$string {
  public static final int app_name = 0x7f1200f5;

  private R$string() {}
}
