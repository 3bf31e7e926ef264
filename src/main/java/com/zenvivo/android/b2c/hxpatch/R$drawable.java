/*
 * Holds one drawable resource identifier as a constant.
 */
package com.zenvivo.android.b2c.hxpatch;

public final class R$drawable {
  public static final int hxpatch_crash_tips_kaiping_logo = 0x7f080c8a;

  private R$drawable() {}
}
