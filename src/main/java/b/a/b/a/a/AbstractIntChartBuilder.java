/*
 * Same steps as the double-valued builder, for int arrays. buildDataset pairs each title with the
 * int array at the same index of valuesList. buildRenderer hands a new renderer to setRenderer,
 * which applies fixed values and adds one entry per color. setChartSettings forwards titles, axis
 * bounds and colors to a renderer the caller passes in.
 */
package b.a.b.a.a;

import java.util.List;

public abstract class AbstractIntChartBuilder {

	protected b.a.c.d buildDataset(String[] title, List<int[]> valuesList) {
		b.a.c.d dataset = new b.a.c.d();		
		int length = title.length;
		// valuesList must hold an array for every title; get(i) throws once i passes its size.
		for (int i = 0; i < length; i++) {
			b.a.c.a_2 series = new b.a.c.a_2(title[i]);
			int[] values = valuesList.get(i);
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
		renderer.a(new int[] {20, 30, 15, 20});//四个位置的间距
		// Each entry takes colors[i] and styles[i], so styles needs at least colors.length
		// elements.
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			b.a.d.f r = new b.a.d.f();
			r.a(colors[i]);
			r.a(styles[i]);
			renderer.a(r);
		}
	}

}
