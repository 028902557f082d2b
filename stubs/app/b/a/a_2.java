// Stand-in for the app's obfuscated chart library (b.a.*): the chart factory. Each method wraps a
// cubic line chart of the dataset in an Intent for the library's own full-screen chart activity
// (GraphicalActivity), under the "chart" extra. The four names are the forms the builders call.
// Written from the app's callers.
package b.a;

import android.content.Context;
import android.content.Intent;

public class a_2 {

	public static Intent a(Context context, b.a.c.d dataset, b.a.d.d renderer, float smoothness, boolean fill) {
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra("chart", new b.a.a.c(dataset, renderer, smoothness, fill));
		return intent;
	}

	public static Intent b(Context context, b.a.c.d dataset, b.a.d.d renderer, float smoothness, boolean fill) {
		return a(context, dataset, renderer, smoothness, fill);
	}

	public static Intent d(Context context, b.a.c.d dataset, b.a.d.d renderer, float smoothness, boolean fill) {
		return a(context, dataset, renderer, smoothness, fill);
	}

	public static Intent e(Context context, b.a.c.d dataset, b.a.d.d renderer, float smoothness, boolean fill) {
		return a(context, dataset, renderer, smoothness, fill);
	}
}
