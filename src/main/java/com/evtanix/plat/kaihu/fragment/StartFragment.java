package com.evtanix.plat.kaihu.fragment;

/**
 * The account-opening main page's first fragment. Not shown by the code: its own content; it shows the
 * brokers that open accounts here (KaihuListFragment), the main page's open-account list.
 */
public class StartFragment extends KaihuListFragment {
}
