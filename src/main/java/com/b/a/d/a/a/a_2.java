/*
 * Declares a runtime-visible annotation that can only annotate other annotation types, carrying
 * one Class and two String values.
 */
package com.b.a.d.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface a_2 {
    Class a();
    String b();
    String c();
}
