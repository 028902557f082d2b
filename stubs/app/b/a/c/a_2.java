// Stand-in for the app's obfuscated chart library (b.a.*): category series, a titled list of values.
// a() turns it into an XY series where the k-th value becomes the point (k+1, value). Written from
// the app's callers (the builder bases b.a.b.a.a.AbstractDoubleChartBuilder / AbstractIntChartBuilder).
package b.a.c;

import java.io.Serializable;
import java.util.ArrayList;

public class a_2 implements Serializable {
	private final String title;
	private final ArrayList<Double> values = new ArrayList<Double>();

	public a_2(String title) {
		this.title = title;
	}

	/** Adds a value (int values widen to this; there is deliberately no a(int)). */
	public void a(double value) {
		values.add(value);
	}

	public e a() {
		e series = new e(title);
		for (int k = 0; k < values.size(); k++) {
			series.add(k + 1, values.get(k));
		}
		return series;
	}
}
