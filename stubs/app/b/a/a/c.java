// Stand-in for the app's obfuscated chart library (b.a.*): the cubic line chart. Each series is a
// smoothed line through its points. The boolean is a style flag: true also fills the area under the
// line (the builders pass true for daily totals, false for measurements). Written from the callers.
package b.a.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class c extends h {
	private final float smoothness;
	private final boolean fill;

	public c(b.a.c.d dataset, b.a.d.d renderer, float smoothness, boolean fill) {
		super(dataset, renderer);
		this.smoothness = smoothness;
		this.fill = fill;
	}

	@Override
	protected void drawSeries(Canvas canvas, Paint paint, float[] points, b.a.d.f seriesRenderer) {
		Path line = path(points, smoothness);
		if (fill && points.length >= 2) {
			Path area = new Path(line);
			area.lineTo(points[points.length - 2], getBottom());
			area.lineTo(points[0], getBottom());
			area.close();
			int color = seriesRenderer.color;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(60, Color.red(color), Color.green(color), Color.blue(color)));
			canvas.drawPath(area, paint);
			paint.setColor(color);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		canvas.drawPath(line, paint);
		paint.setStrokeWidth(1);
	}
}
