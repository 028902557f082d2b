/*
 * Two chart kinds, ctLine and ctBar, with no extra data.
 */
package com.belsavex.healthbutler.chart;

public enum ChartType {
    ctLine,
    ctBar
}
