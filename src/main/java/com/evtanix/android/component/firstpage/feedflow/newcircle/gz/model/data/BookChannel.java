package com.evtanix.android.component.firstpage.feedflow.newcircle.gz.model.data;

/** The "bookChannel" part of the follow feed's reply; the feed reads nothing from it. */
public class BookChannel {
}
