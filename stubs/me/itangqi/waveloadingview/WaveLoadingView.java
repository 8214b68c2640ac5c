/*
 * Stand-in for the WaveLoadingView library, which no registry here serves: a small view that
 * fills its lower part up to the level in the wave colour and draws the bottom title.
 */
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgressValue;
    private String mBottomTitle = "";

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWavePaint.setColor(Color.BLUE);
        mTitlePaint.setColor(Color.BLACK);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setTextSize(18 * getResources().getDisplayMetrics().density);
    }

    public void setWaveColor(int color) {
        mWavePaint.setColor(color);
        invalidate();
    }

    /**
     * Ignored in this stub, which draws no moving wave, unlike the library, which animates it.
     */
    public void setAnimDuration(long duration) {
    }

    public void setProgressValue(int progress) {
        mProgressValue = progress;
        invalidate();
    }

    public void setBottomTitle(String title) {
        mBottomTitle = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub draws a flat fill instead of the library's wave. Progress 64 on a 200 px view
        // puts the top at 72 px. Values outside 0 to 100 are not clamped here.
        float top = getHeight() * (100 - mProgressValue) / 100f;
        canvas.drawRect(0, top, getWidth(), getHeight(), mWavePaint);
        canvas.drawText(mBottomTitle, getWidth() / 2f, getHeight() - mTitlePaint.getTextSize() / 2, mTitlePaint);
    }
}
