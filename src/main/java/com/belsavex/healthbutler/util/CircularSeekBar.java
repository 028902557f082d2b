package com.belsavex.healthbutler.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The goal screen's circular seek bar: a ring with a progress arc and a thumb; dragging along the
 * ring sets the progress, and each change is sent to the handler set with setOnProChanged as a
 * Message whose what is the view id and whose obj is the value as a Float (a full turn is
 * MAX_VALUE kcal).
 */
public class CircularSeekBar extends View {
	private static final float MAX_VALUE = 4000f;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float stroke;
	private float progress;
	private int viewId;
	private Handler handler;

	public CircularSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		stroke = 8 * context.getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(Color.LTGRAY);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(stroke);
		arcPaint.setColor(Color.rgb(0x33, 0x99, 0xcc));
		thumbPaint.setColor(Color.rgb(0x33, 0x66, 0x99));
	}

	public void setViewId(int id) {
		viewId = id;
	}

	public void setOnProChanged(Handler handler) {
		this.handler = handler;
	}

	private float radius() {
		return Math.min(getWidth(), getHeight()) / 2f - stroke;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
		canvas.drawCircle(cx, cy, r, ringPaint);
		canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), -90, progress * 360, false, arcPaint);
		double angle = Math.toRadians(progress * 360 - 90);
		canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), stroke, thumbPaint);
	}

	/** Takes only touches on its own ring, so a ring inside or around it gets the others. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN
				&& Math.abs(Math.hypot(dx, dy) - radius()) > 2 * stroke) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			double degrees = Math.toDegrees(Math.atan2(dx, -dy));
			progress = (float) ((degrees + 360) % 360 / 360);
			invalidate();
			if (handler != null) {
				handler.obtainMessage(viewId, Float.valueOf(progress * MAX_VALUE)).sendToTarget();
			}
		}
		return true;
	}
}
