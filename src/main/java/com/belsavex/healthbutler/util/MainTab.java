package com.belsavex.healthbutler.util;

/** The main tab a device screen was opened from. */
public enum MainTab {
	Home, Log, Me
}
