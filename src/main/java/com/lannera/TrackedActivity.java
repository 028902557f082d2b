package com.lannera;

/** A kind of tracked activity (step, sleep), known by its type key. */
public abstract class TrackedActivity {
	private final String type;

	protected TrackedActivity(String type) {
		this.type = type;
	}
}
