package com.evtanix.plat.kaihu.manager;

/**
 * Constants of the account-opening flow. STEPS pairs a web page's step name with the step the plugin syncs
 * ({web step, synced step}); the pairs are not shown by the code, so the list is empty and steps sync unchanged.
 */
public final class C {
    /**
     * Empty, so every web step name is synced unchanged.
     */
    public static final String[][] STEPS = {};

    private C() {
    }
}
