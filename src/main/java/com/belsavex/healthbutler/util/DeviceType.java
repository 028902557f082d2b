package com.belsavex.healthbutler.util;

/** The device chosen on the device settings screen. */
public enum DeviceType {
	WalkStar, WalkShark, Scale, BloodPressure, PulseOximeter, HeartRate
}
