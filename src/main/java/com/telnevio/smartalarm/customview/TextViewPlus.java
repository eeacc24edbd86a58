/*
 * A text view that loads a font from the app's assets when it is inflated from XML. The asset path
 * comes from the customFont layout attribute. Callers can switch to another font later through
 * loadFont.
 */
package com.telnevio.smartalarm.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.telnevio.smartalarm.R;

public class TextViewPlus extends AppCompatTextView {

    /**
     * Views built in code get no custom font until loadFont is called.
     */
    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    /**
     * Initializes the view from attributes.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TextViewPlus);
        // Null when the layout leaves customFont unset.
        final String typefaceAssetPath = typedArray.getString(R.styleable.TextViewPlus_customFont);
        loadFont(context, typefaceAssetPath);
        // The font path is already read into a String, so recycling here only returns the
        // attribute array for reuse.
        typedArray.recycle();
    }

    /**
     * If createFromAsset throws, for example because no asset matches the path, this returns false
     * and keeps the current typeface. Otherwise it applies the new typeface and returns true.
     */
    public boolean loadFont(Context context, String typefaceAssetPath) {
        final Typeface typeface;
        boolean result = true;

        try {
            typeface = Typeface.createFromAsset(context.getAssets(),
                    typefaceAssetPath);
        } catch (Exception e) {
            result = false;
            return result;
        }
        setTypeface(typeface);
        return result;
    }
}
