// Stand-in for the app's obfuscated chart library (b.a.*): the view that shows a chart (b.a.a.h).
// It draws the chart over its whole area, remembers where the last touch went down and reports
// the series point nearest it (getCurrentSeriesAndPoint). Touches are not consumed beyond the
// normal View handling, so the screens' touch and click listeners still run. Written from the
// app's callers.
package b.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class b_2 extends View {
	private final b.a.a.h chart;
	private final Paint paint = new Paint();
	private float downX = -1, downY = -1;

	public b_2(Context context, b.a.a.h chart) {
		super(context);
		this.chart = chart;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		chart.layout(0, 0, w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}
		return super.onTouchEvent(event);
	}

	/** The point nearest the last touch-down, or null if no point lies within the tap radius. */
	public b.a.c.c getCurrentSeriesAndPoint() {
		chart.layout(0, 0, getWidth(), getHeight());
		return chart.getSeriesAndPointForScreenCoordinate(downX, downY);
	}
}
