package tech.rallerel.batterydoctor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Slide control that starts in the middle. Let go at the right end calls the right listener, at
 * the left end the left one; anywhere else it springs back to the middle.
 */
public class UnlockBar extends SeekBar {

    public interface OnUnlockListener {
        void onUnlock();
    }

    private OnUnlockListener mListenerRight, mListenerLeft;

    public UnlockBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The range is 0..100 and the bar starts at 50. Only the exact ends count.
        setMax(100);
        setProgress(50);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Checked only on release, so passing an end and sliding back does nothing. With
                // no listener set, an end springs back like any other point.
                if (getProgress() == getMax() && mListenerRight != null) {
                    mListenerRight.onUnlock();
                } else if (getProgress() == 0 && mListenerLeft != null) {
                    mListenerLeft.onUnlock();
                } else {
                    // With the range above, getMax() / 2 is 50.
                    setProgress(getMax() / 2);
                }
            }
        });
    }

    public void setOnUnlockListenerRight(OnUnlockListener listener) {
        mListenerRight = listener;
    }

    public void setOnUnlockListenerLeft(OnUnlockListener listener) {
        mListenerLeft = listener;
    }
}
