/*
 * Applies a FontProvider typeface chosen by an integer attribute. Each of the three constructors
 * passes its attributes and style to initAttributes, which reads index 0 of the RobotoTextView
 * styleable.
 */
package com.solvanor.robotocalendar.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

/**
 * A {@link TextView} that displays text in the Roboto font chosen by a custom attribute
 * on the {@code RobotoTextView}.
 */
public class RobotoTextView extends TextView {

    public RobotoTextView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        int font = 0; // 0 is the default
        // In edit mode no typeface is applied and the platform default stays; without attributes,
        // font 0 is passed to FontProvider.
        if (!isInEditMode()) {
            if (attrs != null) {
                final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView, defStyle, 0);
                font = typedArray.getInt(0, 0);
                // The TypedArray must be recycled once read, because the system reuses these
                // arrays.
                typedArray.recycle();
            }
            setTypeface(FontProvider.getTypeface(context, font));
        }
    }
}
