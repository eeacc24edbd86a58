package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Stand-in for the NumberPickerView library, which no registry here serves: the platform
 * NumberPicker gives the min, max and value the time dialog uses.
 */
public class NumberPickerView extends NumberPicker {
    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
