// Stand-in for the app's obfuscated chart library (b.a.*): an XY chart (dataset + renderer) that
// draws itself into a rectangle of a canvas: background, grid, axes, labels, then each series as a
// line with points, within the renderer's visible x/y window. a(double[]) maps a data point to
// screen pixels; the view (b.a.b_2) asks it for the point nearest a tap. Serializable so that it
// can travel as the "chart" extra; the screen geometry is transient. Written from the app's callers.
package b.a.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.io.Serializable;
import java.util.Map;

public abstract class h implements Serializable {
	protected final b.a.c.d dataset;
	protected final b.a.d.d renderer;
	/** Plot rectangle of the last layout; right == left until the chart was laid out. */
	private transient float left, top, right, bottom;

	protected h(b.a.c.d dataset, b.a.d.d renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/** Draws one series through the given screen points (x0,y0,x1,y1,...). */
	protected abstract void drawSeries(Canvas canvas, Paint paint, float[] points, b.a.d.f seriesRenderer);

	/** Works out the plot rectangle inside the area x, y, width, height. */
	public void layout(int x, int y, int width, int height) {
		int[] m = renderer.margins;
		float legend = renderer.showLegend ? renderer.legendTextSize * 2 : 0;
		left = x + m[1];
		top = y + m[0];
		right = x + width - m[3];
		bottom = y + height - m[2] - renderer.labelsTextSize * 4 / 3 - legend;
	}

	/** Data point {x, y} to screen pixels; returned unchanged before the chart has been laid out. */
	public double[] a(double[] point) {
		if (right <= left || renderer.xMax == renderer.xMin || renderer.yMax == renderer.yMin) {
			return point;
		}
		return new double[] { left + (point[0] - renderer.xMin) * (right - left) / (renderer.xMax - renderer.xMin),
				bottom - (point[1] - renderer.yMin) * (bottom - top) / (renderer.yMax - renderer.yMin) };
	}

	/** The visible point nearest the screen position, or null if none lies within the tap radius. */
	public b.a.c.c getSeriesAndPointForScreenCoordinate(float sx, float sy) {
		b.a.c.c best = null;
		double bestDist = renderer.selectableBuffer;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			b.a.c.e series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				double x = series.getX(i), y = series.getY(i);
				if (x < renderer.xMin || x > renderer.xMax) {
					continue;
				}
				double[] p = a(new double[] { x, y });
				double dist = Math.hypot(p[0] - sx, p[1] - sy);
				if (dist <= bestDist) {
					bestDist = dist;
					best = new b.a.c.c(x, y);
				}
			}
		}
		return best;
	}

	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		layout(x, y, width, height);
		paint.setAntiAlias(true);
		if (renderer.applyBackgroundColor) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.backgroundColor);
			canvas.drawRect(x, y, x + width, y + height, paint);
		}
		paint.setStrokeWidth(1);
		paint.setTextSize(renderer.labelsTextSize);
		// y labels and horizontal grid lines
		int yCount = Math.max(1, renderer.yLabels);
		paint.setTextAlign(renderer.yLabelsAlign);
		float yLabelX = renderer.yLabelsAlign == Paint.Align.LEFT ? left + 4 : left - 4;
		for (int i = 0; i <= yCount; i++) {
			double v = renderer.yMin + i * (renderer.yMax - renderer.yMin) / yCount;
			float py = (float) a(new double[] { renderer.xMin, v })[1];
			if (renderer.showGrid) {
				paint.setColor(renderer.gridColor);
				canvas.drawLine(left, py, right, py, paint);
			}
			paint.setColor(renderer.yLabelsColor);
			canvas.drawText(label(v), yLabelX, py - 2, paint);
		}
		// x labels: the text labels inside the window, or numbers when there are none
		paint.setTextAlign(renderer.xLabelsAlign);
		float xLabelY = bottom + renderer.labelsTextSize * 4 / 3;
		if (renderer.xTextLabels.isEmpty() && renderer.xLabels > 0) {
			for (int i = 0; i <= renderer.xLabels; i++) {
				double v = renderer.xMin + i * (renderer.xMax - renderer.xMin) / renderer.xLabels;
				paint.setColor(renderer.xLabelsColor);
				canvas.drawText(label(v), (float) a(new double[] { v, renderer.yMin })[0], xLabelY, paint);
			}
		}
		for (Map.Entry<Double, String> label : renderer.xTextLabels.entrySet()) {
			if (label.getKey() < renderer.xMin || label.getKey() > renderer.xMax) {
				continue;
			}
			float px = (float) a(new double[] { label.getKey(), renderer.yMin })[0];
			if (renderer.showCustomTextGrid) {
				paint.setColor(renderer.gridColor);
				canvas.drawLine(px, top, px, bottom, paint);
			}
			paint.setColor(renderer.xLabelsColor);
			canvas.drawText(label.getValue(), px, xLabelY, paint);
		}
		// axes
		paint.setColor(renderer.axesColor);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		if (renderer.chartTitle != null && renderer.chartTitle.length() > 0) {
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(renderer.chartTitleTextSize);
			paint.setColor(renderer.labelsColor);
			canvas.drawText(renderer.chartTitle, x + width / 2f, y + renderer.chartTitleTextSize, paint);
		}
		// series, clipped to the plot rectangle widened by the point size
		canvas.save();
		canvas.clipRect(left - renderer.pointSize, top - renderer.pointSize, right + renderer.pointSize, bottom + renderer.pointSize);
		for (int s = 0; s < dataset.getSeriesCount() && s < renderer.c(); s++) {
			b.a.c.e series = dataset.getSeriesAt(s);
			float[] points = new float[series.getItemCount() * 2];
			for (int i = 0; i < series.getItemCount(); i++) {
				double[] p = a(new double[] { series.getX(i), series.getY(i) });
				points[2 * i] = (float) p[0];
				points[2 * i + 1] = (float) p[1];
			}
			b.a.d.f sr = renderer.a(s);
			paint.setColor(sr.color);
			drawSeries(canvas, paint, points, sr);
			paint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
			for (int i = 0; i < points.length; i += 2) {
				canvas.drawCircle(points[i], points[i + 1], renderer.pointSize, paint);
			}
		}
		canvas.restore();
		// legend: the series titles under the labels
		if (renderer.showLegend) {
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(renderer.legendTextSize);
			paint.setTextAlign(Paint.Align.LEFT);
			float lx = left;
			float ly = xLabelY + renderer.legendTextSize * 3 / 2;
			for (int s = 0; s < dataset.getSeriesCount() && s < renderer.c(); s++) {
				paint.setColor(renderer.a(s).color);
				canvas.drawRect(lx, ly - renderer.legendTextSize / 2, lx + 20, ly - renderer.legendTextSize / 2 + 3, paint);
				String title = dataset.getSeriesAt(s).getTitle();
				canvas.drawText(title, lx + 25, ly, paint);
				lx += 25 + paint.measureText(title) + 20;
			}
		}
	}

	/** Builds a path through the points; with smoothness > 0 the segments are cubic curves. */
	protected Path path(float[] points, float smoothness) {
		Path path = new Path();
		if (points.length < 2) {
			return path;
		}
		path.moveTo(points[0], points[1]);
		int n = points.length / 2;
		for (int i = 0; i < n - 1; i++) {
			int prev = Math.max(i - 1, 0), next2 = Math.min(i + 2, n - 1);
			float c1x = points[2 * i] + (points[2 * i + 2] - points[2 * prev]) * smoothness / 2;
			float c1y = points[2 * i + 1] + (points[2 * i + 3] - points[2 * prev + 1]) * smoothness / 2;
			float c2x = points[2 * i + 2] - (points[2 * next2] - points[2 * i]) * smoothness / 2;
			float c2y = points[2 * i + 3] - (points[2 * next2 + 1] - points[2 * i + 1]) * smoothness / 2;
			path.cubicTo(c1x, c1y, c2x, c2y, points[2 * i + 2], points[2 * i + 3]);
		}
		return path;
	}

	protected float getBottom() {
		return bottom;
	}

	private static String label(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
	}
}
