/*
 * Stand-in for the annotation of the outside WMRouter library (not served by any registry): it marks a class as
 * an implementation that the router's generated ServiceInit registers. Source-only, no behaviour.
 */
package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterService {
}
