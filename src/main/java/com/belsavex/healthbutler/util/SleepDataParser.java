/*
 * Decodes hex-encoded records into the four summary strings held statically by DailySummary.
 * buildSummary first cuts each packet into four-hex-digit words. accumulateRecords then classifies
 * each word by its leading bits as a date frame, a time frame or a per-minute reading, and groups
 * the readings into one DailySummary per compact day key. Every day is then flushed in ascending
 * key order, and the trailing separators are removed. Because the results live in static fields,
 * resetTotals clears them first.
 */
package com.belsavex.healthbutler.util;

import android.annotation.SuppressLint;

import com.belsavex.healthbutler.protocol.parser.DateFrameParser;
import com.belsavex.healthbutler.protocol.parser.ModeFieldParser;
import com.belsavex.healthbutler.protocol.parser.PairFieldParser;
import com.belsavex.healthbutler.protocol.parser.ShortFieldParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SleepDataParser {

	// 十六进制字节转为补足8位的二进制串
	private static String BinString(String str) {
		// Parses the hex text and left-pads its binary form to eight digits, so "0A" becomes
		// 00001010; wider values keep their longer form.
		int intstr = Integer.parseInt(str, 16);
		String s = Integer.toBinaryString(intstr);
		if (s.length() < 8) {
			int m = 8 - s.length();
			int n = 0;
			while (n < m) {
				s = new StringBuilder("0").append(s).toString();
				n += 1;
			}
		}
		return s;
	}

	public static void resetTotals() {
		DailySummary.sleepSegments = "";
		DailySummary.wakeSegments = "";
		DailySummary.eventSegments = "";
		DailySummary.sleepTotals = "";
	}

	/**
	 * State carries over from word to word. A date frame must come before the first time frame,
	 * because the time branch reads dateParser. Each reading advances the calendar one minute, so
	 * consecutive readings land on consecutive minutes. Consecutive event words collect in tmp and
	 * are written to the day when a normal reading ends the run.
	 */
	@SuppressLint({ "SimpleDateFormat", "UseSparseArrays" })
	private static void accumulateRecords(List<String> sleepDatas,
			Map dataGroup, long offset) {
		DateFrameParser dateParser = null;
		String currDayKey = "";
		DailySummary dailyTmp = null;
		Calendar cal = Calendar.getInstance();
		Map tmp = new HashMap();
		Date tmpEventTime = null;
		int lastMin = 0;
		boolean startEvent = false;
		for (Iterator iterator = sleepDatas.iterator(); iterator.hasNext();)
		{
			String sleepData = (String) iterator.next();
			// Each word is two bytes, and each byte is expanded to eight bits so the prefix and
			// suffix tests below see all sixteen bits.
			String firstByte = sleepData.substring(0, 2);
			String secondByte = sleepData.substring(2);
			firstByte = BinString(firstByte);
			secondByte = BinString(secondByte);

			// 二进制位只用于判断帧类型，解析器使用原始数据
			String sleepBits = firstByte + secondByte;
			if (sleepBits.startsWith("11")) {
				//日期
				dateParser = new DateFrameParser(sleepData);

			} else if (sleepBits.startsWith("10")) {
				//时间点
				ShortFieldParser timeParser = new ShortFieldParser(sleepData);

				// Starts from midnight of the frame's date, since Calendar months are zero-based.
				// It then moves forward by the time value plus offset plus one minute.
				cal.set(dateParser.getYear(), dateParser.getMonth() - 1, dateParser.getDay(), 0, 0);// 时分清零
				cal.add(Calendar.MINUTE, (int) (timeParser.getValue()
						+ offset + 1));

			} else {
				//睡眠分析
				currDayKey = DateFormats.compactDateFormat.format(cal.getTime());

				if (!dataGroup.containsKey(currDayKey)) {
					dataGroup.put(currDayKey, new DailySummary(currDayKey));
				}

				int currMin = cal.get(Calendar.HOUR_OF_DAY) * 60
						+ cal.get(Calendar.MINUTE);

				dailyTmp = (DailySummary) dataGroup.get(currDayKey);

				// An event word has a leading 0 and ends in nine 1 bits.
				if (sleepBits.startsWith("0")
						&& sleepBits.endsWith("111111111")) {// event!
					if (!startEvent) {
						tmpEventTime = cal.getTime();
						// Set one minute before the run's first word, so that word gets key 1 and
						// later ones count up from it.
						lastMin = currMin - 1;
					}
					startEvent = true;

					ModeFieldParser modeParser = new ModeFieldParser(sleepData);

					int minDiff = currMin - lastMin;

					int minutesPerDay = 1440;

					int multi = 1;

					// If the run crossed midnight, currMin is smaller than lastMin and 1440
					// restores the gap. For example, lastMin 1438 and currMin 2 give 1440 - 1438 +
					// 2 = 4.
					while (minDiff < 0) {
						minDiff = (minutesPerDay * multi) - lastMin + currMin;
						multi++;
					}

					tmp.put(minDiff, modeParser.getValue());

				}

				if (sleepBits.startsWith("0")
						&& !sleepBits.endsWith("111111111")) {
					if (startEvent)
					{
						// The key spans from the run's first minute to the current minute, both in
						// compact T form, and goes on the day of the reading that ended the run.
						dailyTmp.mergeEvents(
								DateFormats.formatCompact(tmpEventTime) + ":"
										+ DateFormats.formatCompact(cal.getTime()),
								tmp);
						tmp.clear();
					}

					startEvent = false;

					PairFieldParser mapParser = new PairFieldParser(sleepData);
					// The pair's second field goes to the primary map and its first to the
					// secondary map, both keyed by minute of day.
					dailyTmp.addPrimaryValue(currMin, mapParser.getSecond());
					dailyTmp.addSecondaryValue(currMin, mapParser.getFirst());

				}

				cal.add(Calendar.MINUTE, 1);
			}

		}

		if (startEvent) {
			// The calendar has already moved one minute past the last record.
			cal.add(Calendar.MINUTE, -1);
			// A run still open after the last word is stored on the day of its final minute, with
			// the current wall-clock time as its end.
			dailyTmp = (DailySummary) dataGroup.get(DateFormats.compactDateFormat
					.format(cal.getTime()));
			dailyTmp.mergeEvents(
					DateFormats.formatCompact(tmpEventTime) + ":"
							+ DateFormats.formatCompact(new Date()),
							tmp);
			tmp.clear();
		}
	}

	/**
	 * Each packet's byte count is in hex digits 8-9, and the payload from digit 10 is read four
	 * digits at a time. For example, a count of 04 covers digits 10 to 17, giving two words. The
	 * result holds sleepSegments, wakeSegments, eventSegments and sleepTotals, in that order.
	 */
	public static String[] buildSummary(List data, long offset) {

		resetTotals();
		List<String> sleepDatas = new ArrayList();

		Map dataGroup = new HashMap();

		for (Iterator iterator = data.iterator(); iterator.hasNext();) {
			String item = (String) iterator.next();
			int hoursLength = Integer.parseInt(item.substring(8, 10), 16);

			int startIndex = 10;
			int endIndex = startIndex + hoursLength * 2;
			for (int i = startIndex, len1 = endIndex; i < len1; i += 4)
			{
				sleepDatas.add(item.substring(i, i + 4));
			}
		}
		accumulateRecords(sleepDatas, dataGroup, offset);

		List<Entry> sortResult = new ArrayList<Entry>(dataGroup.entrySet());

		// Day keys are yyyyMMdd strings, so numeric order is date order and days flush oldest
		// first; sleepTotals, being prepended, ends newest first.
		Collections.sort(sortResult, new NumericKeyComparator());

		for (Entry entry : sortResult) {
			((DailySummary) entry.getValue()).flush();
		}
		// Each flush leaves a trailing bar; removing it gives plain bar-separated lists.
		if (DailySummary.sleepSegments.length() > 0) {
			DailySummary.sleepSegments = DailySummary.sleepSegments.substring(0,
					DailySummary.sleepSegments.length() - 1);
		}
		if (DailySummary.wakeSegments.length() > 0) {
			DailySummary.wakeSegments = DailySummary.wakeSegments.substring(0,
					DailySummary.wakeSegments.length() - 1);
		}
		if (DailySummary.eventSegments.length() > 0) {
			DailySummary.eventSegments = DailySummary.eventSegments.substring(
					0, DailySummary.eventSegments.length() - 1);
		}
		if (DailySummary.sleepTotals.length() > 0) {
			DailySummary.sleepTotals = DailySummary.sleepTotals.substring(0,
					DailySummary.sleepTotals.length() - 1);
		}
		return new String[] { DailySummary.sleepSegments,
				DailySummary.wakeSegments, DailySummary.eventSegments,
				DailySummary.sleepTotals };
	}
}
