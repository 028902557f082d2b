/*
 * Stand-in for the outside HTTP library's request callback (obfuscated name): progress
 * a(total, current, isUploading), failure a(error, message), success a(response).
 */
package com.b.a.b.a;

import com.b.a.a.b_2;
import com.b.a.b.h;

public abstract class d<T> {
	public void a(long total, long current, boolean isUploading) {
	}

	public abstract void a(b_2 error, String message);

	public abstract void a(h<T> response);
}
