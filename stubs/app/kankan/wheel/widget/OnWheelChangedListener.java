// Stand-in for the kankan android-wheel library (no registry serves it): told once per change of a wheel's current item.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
