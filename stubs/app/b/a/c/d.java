// Stand-in for the app's obfuscated chart library (b.a.*): the dataset, a list of XY series.
// Written from the app's callers.
package b.a.c;

import java.io.Serializable;
import java.util.ArrayList;

public class d implements Serializable {
	private final ArrayList<e> series = new ArrayList<e>();

	/** Adds a series. */
	public void a(e s) {
		series.add(s);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public e getSeriesAt(int index) {
		return series.get(index);
	}
}
