/*
 * Holds one layout resource identifier as a constant.
 */
package com.zenvivo.android.b2c.hxpatch;

public final class R$layout {
  public static final int hxpatch_activity_crash_tips = 0x7f0c04f1;

  private R$layout() {}
}
