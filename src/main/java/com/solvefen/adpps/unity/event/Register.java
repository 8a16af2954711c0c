/*
 * Runtime-retained annotation for types, naming a class and an optional logging flag that is off
 * by default.
 */
package com.solvefen.adpps.unity.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Register {
    Class clazz();
    boolean logging() default false;
}
