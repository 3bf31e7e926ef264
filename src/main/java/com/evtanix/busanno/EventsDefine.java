/*
 * Source-only marker annotation for types, with no values and absent from compiled classes.
 */
package com.evtanix.busanno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface EventsDefine {
}
