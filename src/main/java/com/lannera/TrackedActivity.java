package com.lannera;

/** A kind of tracked activity (step, sleep); subclasses pass their type key, which nothing reads. */
public abstract class TrackedActivity {
	protected TrackedActivity(String type) {
	}
}
