/*
 * Serializable bean for one measured value with its unit, a quality int, an index, and record and
 * source ids. The value itself is set-only, while index, quality, unit and recordId have getters.
 */
package com.lannera.data;

import java.io.Serializable;

public class MeasureRecord implements Serializable {

    private int recordId;
    private int sourceId;
    private String unit;
    /**
     * value and unit are kept side by side with no conversion, so the same number means different
     * amounts under different unit strings.
     */
    private double value;
    private int quality;
    private int index;

    public int getIndex() {
        return index;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getUnit() {
        return unit;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
}
