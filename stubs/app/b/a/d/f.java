// Stand-in for the app's obfuscated chart library (b.a.*): how one series is drawn (colour and
// filled points; points are circles). Written from the app's callers.
package b.a.d;

import java.io.Serializable;

public class f implements Serializable {
	public int color = 0xFF0000FF;
	public boolean fillPoints;

	/** Line and point colour. */
	public void a(int color) {
		this.color = color;
	}

	/** Point style; CIRCLE, the only one the builders use, is how points are drawn. */
	public void a(b.a.a.e style) {
	}

	/** Whether the points are filled. */
	public void a(boolean fill) {
		this.fillPoints = fill;
	}
}
