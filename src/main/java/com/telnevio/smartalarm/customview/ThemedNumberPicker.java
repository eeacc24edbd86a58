/*
 * A number picker whose XML-inflated instances take their styling from the
 * NumberPickerTextColorStyle theme overlay. Instances built in code use the context as given.
 */
package com.telnevio.smartalarm.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.NumberPicker;

import com.telnevio.smartalarm.R;

public class ThemedNumberPicker extends NumberPicker {
    public ThemedNumberPicker(Context context) {
        super(context);
    }

    public ThemedNumberPicker(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.NumberPickerTextColorStyle), attributeSet);

    }
}
