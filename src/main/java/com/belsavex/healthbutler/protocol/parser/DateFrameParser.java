package com.belsavex.healthbutler.protocol.parser;

/**
 * Date record of the walker's data frames: four hex characters, 16 bits "11 yyyyy mmmm ddddd"
 * (most significant first), the year counted from 2000 like the device clock frames.
 */
public class DateFrameParser {
	private final int value;

	public DateFrameParser(String record) {
		value = Integer.parseInt(record, 16);
	}

	public int getYear() {
		return 2000 + ((value >> 9) & 0x1F);
	}

	/** 1 to 12 */
	public int getMonth() {
		return (value >> 5) & 0x0F;
	}

	public int getDay() {
		return value & 0x1F;
	}
}
