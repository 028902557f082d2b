// Stand-in for the app's obfuscated chart library (b.a.*): the series and point a tap selected
// (b.a.b_2.getCurrentSeriesAndPoint). a() is the point's x value, b() its y value. Written from the
// app's callers.
package b.a.c;

public class c {
	private final double x;
	private final double y;

	public c(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/** The x value of the point. */
	public double a() {
		return x;
	}

	/** The y value of the point. */
	public double b() {
		return y;
	}
}
