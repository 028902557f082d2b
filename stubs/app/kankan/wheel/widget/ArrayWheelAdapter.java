// Stand-in for the kankan android-wheel library (no registry serves it): the entries of an array as wheel items.
package kankan.wheel.widget;

public class ArrayWheelAdapter implements WheelAdapter {
    private final Object[] items;

    public ArrayWheelAdapter(Object[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int index) {
        return String.valueOf(items[index]);
    }
}
