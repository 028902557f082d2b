// Stand-in for the app's obfuscated chart library (b.a.*): the library's own activity that the
// factory (b.a.a_2) Intents open. It shows the Serializable "chart" extra full screen; with no
// "title" extra it has no title bar. Written from the app's callers (the screens' chart handlers
// copy this same pattern).
package b.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class GraphicalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		b.a.a.h chart = (b.a.a.h) extras.getSerializable("chart");
		String title = extras.getString("title");
		if (title == null) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else if (title.length() > 0) {
			setTitle(title);
		}
		setContentView(new b_2(this, chart));
	}
}
