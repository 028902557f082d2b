/*
 * Collects one day's per-minute readings and event markers, then serialises them into text that
 * all instances share through static buffers. A caller creates one instance per day key and feeds
 * it with addPrimaryValue, addSecondaryValue and mergeEvents. It then calls flush once per day, in
 * the order the days should appear. The static strings must be cleared before the first flush, and
 * their trailing separators trimmed after the last one. Minute-keyed maps are ordered with
 * MinuteKeyComparator and written as "minute,value;minute,value" runs.
 */
package com.belsavex.healthbutler.util;

import com.lannera.activity.SleepActivity;
import com.lannera.activity.StepActivity;
import com.lannera.activity.TimeSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class DailySummary {
	public String date;
	/**
	 * Static, so every instance's flush appends here; each day adds date:minute,value;...| with a
	 * trailing bar.
	 */
	public static String sleepSegments = "";
	public static String wakeSegments = "";
	public static String eventSegments = "";
	/**
	 * Built by prepending, so the day flushed last appears first, as
	 * date:primaryTotal:secondaryTotal|.
	 */
	public static String sleepTotals = "";
	public Map primaryValues;
	public Map secondaryValues;
	public Map eventDetails;
	public StepActivity chartData;
	public SleepActivity chartStyle;
	public Map seriesByType;

	/**
	 * Besides empty maps, seeds seriesByType with two TimeSlot objects under keys 1 and 6. Both
	 * are labelled with the date and take AppConfig.dataIndex as it is when the constructor runs.
	 */
	public DailySummary(String dateKey) {
		this.date = dateKey;
		this.primaryValues = new HashMap();
		this.secondaryValues = new HashMap();
		this.eventDetails = new HashMap();
		this.chartData = new StepActivity();
		this.chartStyle = new SleepActivity();
		this.seriesByType = new HashMap();

		TimeSlot wakeLine = new TimeSlot();
		wakeLine.setHours(Integer.valueOf(1));
		wakeLine.setLabel(this.date);
		wakeLine.setMinutes(AppConfig.dataIndex);
		seriesByType.put(Integer.valueOf(1), wakeLine);

		TimeSlot sleepLine = new TimeSlot();
		sleepLine.setHours(Integer.valueOf(6));
		sleepLine.setLabel(this.date);
		sleepLine.setMinutes(AppConfig.dataIndex);
		seriesByType.put(Integer.valueOf(6), sleepLine);
	}

	// 解析 "分钟,值;分钟,值" 格式的字符串
	private Map parseMinuteMap(String timeline) {
		// Pairs without a comma are skipped, and spaces are stripped before parsing. For example,
		// " 5, 2;7,3" gives {5=2, 7=3}. A later duplicate minute overwrites an earlier one, and a
		// non-numeric part throws NumberFormatException.
		String[] pairs = timeline.split(";");
		Map result = new HashMap();
		for (String pair : pairs) {
			int separator = pair.indexOf(',');
			if (separator >= 0) {
				String minutePart = pair.substring(0, separator);
				String valuePart = pair.substring(separator + 1);
				int minute = Integer.parseInt(minutePart.replace(" ", ""));
				int value = Integer.parseInt(valuePart.replace(" ", ""));
				result.put(Integer.valueOf(minute), Integer.valueOf(value));
			}
		}
		return result;
	}

	public void flush() {
		int totalSleep = 0;
		int totalWake = 0;
		List<Entry> sleepEntries = new ArrayList<Entry>(primaryValues.entrySet());
		Collections.sort(sleepEntries, new MinuteKeyComparator());

		StringBuffer sleepTimeline = new StringBuffer();
		for (Entry sleepEntry : sleepEntries) {
			// Only positive values are written and summed. For example, primary {30=2, 10=0, 5=1}
			// writes date:5,1;30,2| and adds 3 to the total.
			if (((Integer) sleepEntry.getValue()).intValue() > 0) {
				sleepTimeline.append(sleepEntry.getKey()).append(",").append(sleepEntry.getValue()).append(";");
				totalSleep += ((Integer) sleepEntry.getValue()).intValue();
			}
		}

		if (sleepTimeline.length() > 0) {
			// The substring drops the last semicolon before the day is appended with its bar.
			sleepSegments = sleepSegments + this.date + ":" + sleepTimeline.substring(0, sleepTimeline.length() - 1) + "|";
		}
		sleepTimeline.delete(0, sleepTimeline.length());

		List<Entry> wakeEntries = new ArrayList<Entry>(secondaryValues.entrySet());
		Collections.sort(wakeEntries, new MinuteKeyComparator());
		StringBuffer wakeTimeline = new StringBuffer();
		for (Entry wakeEntry : wakeEntries) {
			if (((Integer) wakeEntry.getValue()).intValue() > 0) {
				wakeTimeline.append(wakeEntry.getKey()).append(",").append(wakeEntry.getValue()).append(";");
				totalWake += ((Integer) wakeEntry.getValue()).intValue();
			}
		}
		if (wakeTimeline.length() > 0) {
			wakeSegments = wakeSegments + this.date + ":" + wakeTimeline.substring(0, wakeTimeline.length() - 1) + "|";
		}
		wakeTimeline.delete(0, wakeTimeline.length());

		StringBuffer eventTimeline = new StringBuffer();
		// Entries come out in HashMap iteration order, not sorted, each as key:value followed by a
		// bar.
		for (Iterator wakeEntry = eventDetails.entrySet().iterator(); wakeEntry.hasNext();) {
			Entry event = (Entry) wakeEntry.next();
			eventTimeline.append((String) event.getKey()).append(":").append((String) event.getValue()).append("|");
		}

		if (eventTimeline.length() > 0) {
			// Drops the final bar and then adds one back, leaving exactly one separator after this
			// day's events.
			eventSegments = eventSegments + eventTimeline.substring(0, eventTimeline.length() - 1) + "|";
		}
		eventTimeline.delete(0, eventTimeline.length());
		if (sleepSegments.length() > 0 || wakeSegments.length() > 0) {
			sleepTotals = this.date + ":" + totalSleep + ":" + totalWake + "|" + sleepTotals;
		}
	}

	public void addPrimaryValue(Integer key, Integer value) {
		primaryValues.put(key, value);
	}

	/**
	 * The stored text under dateKey is parsed back into a map, and new values overwrite any
	 * matching minutes. The combined set is then rewritten sorted by minute. An empty map with no
	 * stored text stores nothing.
	 */
	public void mergeEvents(String dateKey, Map valuesMap) {
		String previous = (String) eventDetails.get(dateKey);
		if (previous != null) {
			Map existing = parseMinuteMap(previous);
			existing.putAll(valuesMap);
			valuesMap = existing;
		}
		StringBuffer buffer = new StringBuffer();
		List<Entry> markerEntries = new ArrayList<Entry>(valuesMap.entrySet());
		Collections.sort(markerEntries, new MinuteKeyComparator());
		for (Entry marker : markerEntries) {
			buffer.append(marker.getKey()).append(",").append(marker.getValue()).append(";");
		}
		if (buffer.length() > 0) {
			eventDetails.put(dateKey, buffer.substring(0, buffer.length() - 1));
		}
	}

	public void addSecondaryValue(Integer key, Integer value) {
		secondaryValues.put(key, value);
	}
}
