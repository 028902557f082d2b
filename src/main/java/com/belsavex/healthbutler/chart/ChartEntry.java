/*
 * Label and float value set only in the constructor and read through getters.
 */
package com.belsavex.healthbutler.chart;

public class ChartEntry {
    private String label;
    private float value;

    public ChartEntry(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }
}
