/*
 * Stand-in for the outside HTTP library's failure type (obfuscated name), handed to download
 * callbacks.
 */
package com.b.a.a;

public class b_2 extends Exception {
	public b_2() {
	}

	public b_2(String message) {
		super(message);
	}

	public b_2(Throwable cause) {
		super(cause);
	}
}
