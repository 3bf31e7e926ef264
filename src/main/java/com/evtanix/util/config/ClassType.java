package com.evtanix.util.config;

/** An object that tells its kind by a number (a param's class type). */
public interface ClassType {
    int getClassType();
}
