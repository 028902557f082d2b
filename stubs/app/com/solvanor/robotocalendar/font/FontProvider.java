// Stand-in for the RobotoCalendar library's font helper (no registry serves it): the typeface for a
// RobotoTextView's font index. No Roboto font files ship with the app, so every index gets the
// system sans-serif typeface.
package com.solvanor.robotocalendar.font;

import android.content.Context;
import android.graphics.Typeface;

public class FontProvider {
    public static Typeface getTypeface(Context context, int font) {
        return Typeface.SANS_SERIF;
    }
}
