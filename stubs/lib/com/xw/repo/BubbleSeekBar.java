// Stand-in for the BubbleSeekBar library: a plain SeekBar (no bubble) that reports its progress to the listener.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Extends SeekBar, so it draws a plain Android bar with no bubble, unlike the library's bar, which
 * is its own View.
 */
public class BubbleSeekBar extends SeekBar {

    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The float value is always the whole-number progress here, with no fractional
                // steps as the library offers.
                if (listener != null) listener.onProgressChanged(progress, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.getProgressOnActionUp(getProgress(), getProgressFloat());
                    listener.getProgressOnFinally(getProgress(), getProgressFloat());
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the bar and reports the value as final, like the end of a drag.
     */
    public void setProgress(float progress) {
        setProgress(Math.round(progress));
        if (listener != null) listener.getProgressOnFinally(getProgress(), getProgressFloat());
    }

    public float getProgressFloat() {
        return getProgress();
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, float progressFloat);

        void getProgressOnActionUp(int progress, float progressFloat);

        void getProgressOnFinally(int progress, float progressFloat);
    }
}
