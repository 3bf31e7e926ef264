/*
 * Holds the int ids of the kaihu XML resources: file paths, a network security config, and symbol
 * sets named for date, idcard, letter with num, num and num dot.
 */
package com.evtanix.plat.kaihu;

public final class R$xml {
  public static final int kaihu_file_paths = 2132082721;

  public static final int kaihu_network_security_config = 2132082722;

  public static final int kaihu_symbols_for_date = 2132082723;

  public static final int kaihu_symbols_for_idcard = 2132082724;

  public static final int kaihu_symbols_for_letter_with_num = 2132082725;

  public static final int kaihu_symbols_for_num = 2132082726;

  public static final int kaihu_symbols_for_num_dot = 2132082727;

  private R$xml() {
  }
}
