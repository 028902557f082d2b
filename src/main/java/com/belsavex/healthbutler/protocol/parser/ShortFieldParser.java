package com.belsavex.healthbutler.protocol.parser;

/**
 * Time record: 16 bits "10 tttttttttttttt", the minutes after midnight of the last date record.
 */
public class ShortFieldParser {
	private final int value;

	public ShortFieldParser(String record) {
		value = Integer.parseInt(record, 16);
	}

	public int getValue() {
		return value & 0x3FFF;
	}
}
