// Stand-in for the app's obfuscated chart library (b.a.*): the renderer of a multi-series XY chart.
// It keeps the settings the chart (b.a.a.h) draws with, and takes and drops the rest (axis titles,
// pan, zoom buttons). Method meanings come from the callers (b.a.b.a.a.AbstractDoubleChartBuilder / AbstractIntChartBuilder name them:
// chart/axis titles, ranges, colours, text sizes, margins). Every int/float/double overload the
// callers use exists, so that an int call never widens to a float/double method that means
// something else.
package b.a.d;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeMap;

public class d implements Serializable {
	public final ArrayList<f> seriesRenderers = new ArrayList<f>();
	public String chartTitle = "";
	public double xMin, xMax, yMin, yMax;
	public int axesColor = Color.LTGRAY, labelsColor = Color.LTGRAY, gridColor = Color.argb(75, 200, 200, 200);
	public int xLabelsColor = Color.LTGRAY, yLabelsColor = Color.LTGRAY;
	public int backgroundColor = Color.BLACK;
	public boolean applyBackgroundColor;
	public float chartTitleTextSize = 15, labelsTextSize = 10, legendTextSize = 12;
	public float pointSize = 3;
	public int[] margins = { 20, 30, 10, 20 };
	public final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
	public int xLabels = 5, yLabels = 5;
	public boolean showLegend = true, showGrid, showCustomTextGrid;
	public Paint.Align xLabelsAlign = Paint.Align.CENTER, yLabelsAlign = Paint.Align.CENTER;
	public int selectableBuffer = 15;

	/** Number of series renderers. */
	public int c() {
		return seriesRenderers.size();
	}

	/** Series renderer at index. */
	public f a(int index) {
		return seriesRenderers.get(index);
	}

	/** Adds a series renderer. */
	public void a(f renderer) {
		seriesRenderers.add(renderer);
	}

	public void a(String title) { chartTitle = title; }
	/** X axis title (this chart draws no axis titles). */
	public void b(String title) { }
	/** Y axis title (this chart draws no axis titles). */
	public void c(String title) { }

	public void a(double v) { xMin = v; }
	public void b(double v) { xMax = v; }
	public void c(double v) { yMin = v; }
	public void d(double v) { yMax = v; }

	/** Axes colour. */
	public void c(int color) { axesColor = color; }
	/** Labels (titles) colour. */
	public void d(int color) { labelsColor = color; }

	/** Axis title text size (no axis titles are drawn). */
	public void e(float size) { }
	public void a(float size) { chartTitleTextSize = size; }
	public void b(float size) { labelsTextSize = size; }
	public void c(float size) { legendTextSize = size; }
	public void f(float size) { pointSize = size; }

	/** Margins in px: top, left, bottom, right. */
	public void a(int[] margins) { this.margins = margins; }

	/** Adds a text label on the x axis at value x. */
	public void a(double x, String text) { xTextLabels.put(x, text); }

	/** Approximate number of numeric x labels (0 = only the text labels). */
	public void q(int count) { xLabels = count; }
	/** Approximate number of y labels. */
	public void s(int count) { yLabels = count; }
	public void d(boolean show) { showLegend = show; }
	public void a(Paint.Align align) { xLabelsAlign = align; }
	public void b(Paint.Align align) { yLabelsAlign = align; }
	public void a(boolean apply) { applyBackgroundColor = apply; }
	public void b(int color) { backgroundColor = color; }
	public void f(boolean show) { showGrid = show; }
	/** Zoom buttons (this chart has none). */
	public void e(boolean visible) { }

	/** Visible window {xMin, xMax, yMin, yMax}. */
	public void b(double[] range) {
		xMin = range[0];
		xMax = range[1];
		yMin = range[2];
		yMax = range[3];
	}

	/** Pan limits {xMin, xMax, yMin, yMax} (this chart does not pan). */
	public void a(double[] limits) { }
	/** Whether panning is enabled along x and y (this chart does not pan). */
	public void a(boolean x, boolean y) { }
	public void u(int color) { gridColor = color; }
	public void y(int color) { xLabelsColor = color; }
	/** Y labels colour of a scale (only one scale is drawn). */
	public void a(int scale, int color) { yLabelsColor = color; }
	/** Whether the x text labels get vertical grid lines. */
	public void g(boolean show) { showCustomTextGrid = show; }
	/** Tap radius in px around a point. */
	public void e(int buffer) { selectableBuffer = buffer; }
}
