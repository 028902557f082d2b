// Stand-in for the kankan android-wheel library (no registry serves it): the numbers min..max as wheel items.
package kankan.wheel.widget;

public class NumericWheelAdapter implements WheelAdapter {
    private final int min;
    private final int max;
    private final String format;

    public NumericWheelAdapter(int min, int max) {
        this(min, max, null);
    }

    public NumericWheelAdapter(int min, int max, String format) {
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public String getItem(int index) {
        int value = min + index;
        return format == null ? Integer.toString(value) : String.format(format, value);
    }
}
