// Stand-in for org.adw.library.widgets.discreteseekbar.DiscreteSeekBar, which no registry serves here:
// a seek bar over whole values from min to max (layout attributes app:dsb_min, app:dsb_max, app:dsb_value;
// defaults 0, 100, min), drawn as an Android SeekBar with the value beside it. The value is shown through
// the NumericTransformer, which is asked again on every change (by hand or by setProgress) and when it is set.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvolio.myapps.R;

public class DiscreteSeekBar extends LinearLayout {

    private final SeekBar seekBar;
    private final TextView valueText;
    private final int min;
    private final int max;
    private int value;
    private NumericTransformer numericTransformer = new NumericTransformer() {
        @Override
        public int transform(int value) {
            return value;
        }
    };

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiscreteSeekBar);
        min = a.getInt(R.styleable.DiscreteSeekBar_dsb_min, 0);
        max = Math.max(min, a.getInt(R.styleable.DiscreteSeekBar_dsb_max, 100));
        value = Math.max(min, Math.min(max, a.getInt(R.styleable.DiscreteSeekBar_dsb_value, min)));
        a.recycle();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        seekBar.setMax(max - min);
        seekBar.setProgress(value - min);
        valueText = new TextView(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    setProgress(min + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        showValue();
    }

    public void setProgress(int progress) {
        int newValue = Math.max(min, Math.min(max, progress));
        if (newValue != value) {
            value = newValue;
            seekBar.setProgress(value - min);
            showValue();
        }
    }

    /**
     * A null transformer is ignored here and the earlier one stays in use, whether that is the
     * identity default or one set before; the library instead goes back to its default
     * transformer, which shows the value unchanged.
     */
    public void setNumericTransformer(NumericTransformer transformer) {
        if (transformer != null) {
            numericTransformer = transformer;
        }
        showValue();
    }

    private void showValue() {
        valueText.setText(String.valueOf(numericTransformer.transform(value)));
    }

    public abstract static class NumericTransformer {
        public abstract int transform(int value);
    }
}
