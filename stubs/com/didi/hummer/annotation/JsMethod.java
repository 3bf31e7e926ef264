/*
 * Stand-in for the Hummer script engine's JsMethod annotation (the engine is not rebuilt): it marks
 * a method that page scripts may call, under its own name or the one given.
 */
package com.didi.hummer.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
    String value() default "";
}
