/*
 * Marks a field with an associated class; the mark exists only in source, not in compiled classes.
 */
package com.evtanix.busanno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
public @interface EventType {
    Class<?> value();
}
