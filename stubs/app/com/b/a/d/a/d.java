/*
 * Stand-in for the outside view-injection library's field annotation (obfuscated as com.b.a.d.a.d):
 * a field marked with it is filled with the view whose id is a() when com.b.a.e.a(activity) runs.
 */
package com.b.a.d.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface d {
	int a();
}
