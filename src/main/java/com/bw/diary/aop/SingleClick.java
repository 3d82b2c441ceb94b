/*
 * Marks a method with a long value defaulting to 1000, kept at runtime so it can be read by
 * reflection.
 */
package com.bw.diary.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleClick {
    long value() default 1000L;
}
