package com.belsavex.healthbutler.util;

/** The walk device (step counter) chosen on the Start screens. */
public enum WalkDeviceType {
	WalkStar, WalkShark
}
