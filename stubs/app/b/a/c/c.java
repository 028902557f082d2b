// Stand-in for the app's obfuscated chart library (b.a.*): the series and point a tap selected
// (b.a.b_2.getCurrentSeriesAndPoint). a() is the point's x value, b() its y value. Written from the
// app's callers.
package b.a.c;

public class c {
	private final int seriesIndex;
	private final int pointIndex;
	private final double x;
	private final double y;

	public c(int seriesIndex, int pointIndex, double x, double y) {
		this.seriesIndex = seriesIndex;
		this.pointIndex = pointIndex;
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

	public int getSeriesIndex() {
		return seriesIndex;
	}

	public int getPointIndex() {
		return pointIndex;
	}
}
