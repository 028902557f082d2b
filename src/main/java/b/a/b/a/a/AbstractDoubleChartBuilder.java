/*
 * Turns plain arrays into chart inputs. buildDataset pairs each title with the double array at the
 * same index of valuesList. buildRenderer creates a renderer that setRenderer fills with fixed
 * values plus one entry per color. setChartSettings forwards titles, axis bounds and colors to a
 * renderer the caller passes in.
 */
package b.a.b.a.a;

import java.util.List;

public abstract class AbstractDoubleChartBuilder {

	protected b.a.c.d buildDataset(String[] title, List<double[]> valuesList) {
		b.a.c.d dataset = new b.a.c.d();		
		int length = title.length;
		// The loop runs over title, so valuesList needs at least title.length arrays; with a
		// shorter list, get(i) throws.
		for (int i = 0; i < length; i++) {
			b.a.c.a_2 series = new b.a.c.a_2(title[i]);
			double[] values = valuesList.get(i);
			int seriesLength = values.length;
			for (int k = 0; k < seriesLength; k++) {
				series.a(values[k]);
			}
			dataset.a(series.a());
		}
		return dataset;
	}

	protected b.a.d.d buildRenderer(int[] colors, b.a.a.e[] styles) {
		b.a.d.d renderer = new b.a.d.d();
		setRenderer(renderer, colors, styles);
		return renderer;
	}

	protected void setChartSettings(b.a.d.d renderer, String chartTitle, String xTitle, String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
		renderer.a(chartTitle);
		renderer.b(xTitle);  
		renderer.c(yTitle);
		renderer.a(xMin);
		renderer.b(xMax);
		renderer.c(yMin);
		renderer.d(yMax);
		renderer.c(axesColor);
		renderer.d(labelsColor);	
	}

	protected void setRenderer(b.a.d.d renderer, int[] colors, b.a.a.e[] styles) {
		renderer.e(16.0F);
		renderer.a(20.0F);
		renderer.b(15.0F);
		renderer.c(15.0F);
		renderer.f(5.0F);
		renderer.a(new int[] {20, 30, 15, 20});
		int length = colors.length;
		// styles is read at the same index as colors, so it must be at least as long as colors.
		for (int i = 0; i < length; i++) {
			b.a.d.f r = new b.a.d.f();
			r.a(colors[i]);
			r.a(styles[i]);
			renderer.a(r);
		}
	}

}
