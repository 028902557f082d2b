/*
 * Stand-in for the outside HTTP library's response holder (obfuscated name): the downloaded result
 * and its HTTP status.
 */
package com.b.a.b;

public class h<T> {
	public T result;
	public int statusCode;
}
