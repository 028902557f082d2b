// Stand-in for the kankan android-wheel library (no registry serves it): a vertical, non-cyclic wheel
// showing its adapter's items (an android.widget.NumberPicker) with a label beside the centre value.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {
    private final NumberPicker picker;
    private final TextView label;
    private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
    private int itemsCount;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                if (oldVal != newVal) {
                    fireChanged(oldVal, newVal);
                }
            }
        });
        label = new TextView(context);
        addView(picker);
        addView(label);
        setAdapter(null);
    }

    /** Shows the adapter's items; keeps the current index (clamped to the new items) and tells no listener. */
    public void setAdapter(WheelAdapter adapter) {
        itemsCount = adapter == null ? 0 : adapter.getItemsCount();
        String[] items = new String[Math.max(itemsCount, 1)];
        items[0] = "";
        for (int i = 0; i < itemsCount; i++) {
            items[i] = adapter.getItem(i);
        }
        int current = picker.getValue();
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(items.length - 1);
        picker.setDisplayedValues(items);
        picker.setWrapSelectorWheel(false);
        picker.setValue(Math.min(current, items.length - 1));
    }

    public int getCurrentItem() {
        return picker.getValue();
    }

    /** Out-of-range indexes are ignored; a real change tells every listener once. */
    public void setCurrentItem(int index) {
        int old = picker.getValue();
        if (index < 0 || index >= itemsCount || index == old) {
            return;
        }
        picker.setValue(index);
        fireChanged(old, index);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    /** Adds a changed listener. */
    public void a(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    private void fireChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(listeners)) {
            l.onChanged(this, oldValue, newValue);
        }
    }
}
