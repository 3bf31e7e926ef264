/*
 * Holds one style resource identifier as a constant.
 */
package com.zenvivo.android.b2c.hxpatch;

public final class R$style {
  public static final int hxpatch_appStartLoad = 0x7f1302aa;

  private R$style() {}
}
