package com.evtanix.busannocore;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class BusAnno {
    public Object get() { return null; }
    public static final BusAnno Companion = new BusAnno();
}
