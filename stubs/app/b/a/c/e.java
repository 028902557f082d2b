// Stand-in for the app's obfuscated chart library (b.a.*): one XY series (title and x/y points),
// made by b.a.c.a_2.a() and added to the dataset b.a.c.d. Written from the app's callers.
package b.a.c;

import java.io.Serializable;
import java.util.ArrayList;

public class e implements Serializable {
	final String title;
	final ArrayList<double[]> points = new ArrayList<double[]>();

	public e(String title) {
		this.title = title;
	}

	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}

	public String getTitle() {
		return title;
	}

	public int getItemCount() {
		return points.size();
	}

	public double getX(int index) {
		return points.get(index)[0];
	}

	public double getY(int index) {
		return points.get(index)[1];
	}
}
