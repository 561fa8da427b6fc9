/*
 * A view that draws two sine-shaped fills rising from the bottom edge. setProgress clamps the
 * value and redraws the view. start begins a frame loop: each onDraw that runs while running is
 * set advances the phase and posts the next frame.
 */
package com.obmetra.globle.bluetoothnotifier.rs.waveheader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obmetra.globle.bluetoothnotifier.rs.R;

/**
 * Two moving waves filled from the bottom up to the progress (0..1) of the view's height.
 */
public class MultiWaveHeader extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Path path = new Path();
    float progress, phase;
    boolean running;

    public MultiWaveHeader(Context context) {
        this(context, null);
    }

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void start() {
        running = true;
        postInvalidateOnAnimation();
    }

    public void setProgress(float progress) {
        // Out-of-range values are clamped: 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth(), height = getHeight();
        // Width is zero before layout, and it is also the divisor in the sine argument.
        if (width == 0) {
            return;
        }
        // For example, with height 200 and progress 0.55, the wave's midline sits at y 90 and
        // swings 6 px either way.
        float level = height * (1 - progress), amplitude = height * 0.03f;
        for (int wave = 0; wave < 2; wave++) {
            // The translucent first wave shows behind the opaque second one.
            paint.setAlpha(wave == 0 ? 120 : 255);
            path.reset();
            path.moveTo(0, height);
            for (int x = 0; x <= width; x += 8) {
                // The curve spans one full sine period across the width and is sampled every 8 px.
                // The second wave's phase advances twice as fast, so the two curves drift apart.
                path.lineTo(x, level + amplitude * (float) Math.sin(x * 2 * Math.PI / width + phase * (wave + 1)));
            }
            path.lineTo(width, height);
            path.close();
            canvas.drawPath(path, paint);
        }
        if (running) {
            phase += 0.08f;
            postInvalidateOnAnimation();
        }
    }
}
