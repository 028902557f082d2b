// Stand-in for the kankan android-wheel library (no registry serves it): the item source of a WheelView.
package kankan.wheel.widget;

public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);
}
