package com.belsavex.healthbutler.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The BMI screen's own chart view: draws labelled values (ChartEntry) as a line with points, each
 * value written above it with the unit, the labels along the bottom.
 */
public class ChartView extends View {
	private List<ChartEntry> entries = new ArrayList<ChartEntry>();
	private String unit = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
	}

	public void setData(List<ChartEntry> entries, String unit) {
		this.entries = entries;
		this.unit = unit;
		invalidate();
	}

	/** The values are drawn at once; the BMI screen asks for no animation. */
	public void setAnimated(Boolean animated) {
	}

	public void setTypeface(Typeface typeface) {
		paint.setTypeface(typeface);
		invalidate();
	}

	/** The values are drawn as a line, the type the BMI screen sets. */
	public void setChartType(ChartType chartType) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int n = entries.size();
		if (n == 0) {
			return;
		}
		float max = 0;
		for (ChartEntry entry : entries) {
			max = Math.max(max, entry.getValue());
		}
		float text = paint.getTextSize();
		float top = text * 2, bottom = getHeight() - text * 2;
		float slot = (float) getWidth() / n;
		paint.setTextAlign(Paint.Align.CENTER);
		float prevX = 0, prevY = 0;
		for (int i = 0; i < n; i++) {
			ChartEntry entry = entries.get(i);
			float x = slot * i + slot / 2;
			float y = max > 0 ? bottom - (bottom - top) * entry.getValue() / max : bottom;
			paint.setColor(Color.rgb(102, 153, 204));
			if (i > 0) {
				paint.setStrokeWidth(3);
				canvas.drawLine(prevX, prevY, x, y, paint);
			}
			canvas.drawCircle(x, y, 6, paint);
			prevX = x;
			prevY = y;
			paint.setColor(Color.DKGRAY);
			canvas.drawText(entry.getValue() + unit, x, y - text / 2, paint);
			canvas.drawText(entry.getLabel(), x, bottom + text * 3 / 2, paint);
		}
	}
}
