/*
 * Holds the int identifiers of two array resources used by this package.
 */
package com.evtanix.plat.kaihu;

final class array {
    public static final int kaihu_entrance_sort_condition = 2130903318;
    public static final int kaihu_entrance_sort_condition_short = 2130903319;

    private array() {
    }
}
