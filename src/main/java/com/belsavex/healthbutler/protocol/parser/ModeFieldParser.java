package com.belsavex.healthbutler.protocol.parser;

/**
 * Event (sleep) record: 16 bits "0 mmmmmm 111111111"; the six bits are the mode of that minute.
 */
public class ModeFieldParser {
	private final int value;

	public ModeFieldParser(String record) {
		value = Integer.parseInt(record, 16);
	}

	public int getValue() {
		return (value >> 9) & 0x3F;
	}
}
