package com.belsavex.healthbutler.protocol.parser;

/**
 * Activity record: 16 bits "0 cccccc sssssssss", the climb (first) and the steps (second) of one
 * minute. Nine ones in the low bits mark an event record instead.
 */
public class PairFieldParser {
	private final int value;

	public PairFieldParser(String record) {
		value = Integer.parseInt(record, 16);
	}

	public int getFirst() {
		return (value >> 9) & 0x3F;
	}

	public int getSecond() {
		return value & 0x1FF;
	}
}
