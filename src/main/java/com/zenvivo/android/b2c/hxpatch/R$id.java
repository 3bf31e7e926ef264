/*
 * Holds one view id resource identifier as a constant.
 */
package com.zenvivo.android.b2c.hxpatch;

public final class R$id {
  public static final int text = 0x7f09359e;

  private R$id() {}
}
