// Stand-in for the choosephotos library's grid cell (no registry serves it): a square photo thumbnail
// with a check mark in its corner. Both parts report clicks to the hosting screen when it listens.
package com.bramerel.choosephotos.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SelectableItemView extends FrameLayout {
    private final ImageView mImageView;
    private final ImageView mSelect;

    public SelectableItemView(Context context) {
        super(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSelect = new ImageView(context);
        addView(mSelect, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setChecked(false);
        if (context instanceof View.OnClickListener) {
            mImageView.setOnClickListener((View.OnClickListener) context);
            mSelect.setOnClickListener((View.OnClickListener) context);
        }
    }

    public View getmSelect() {
        return mSelect;
    }

    public ImageView getmImageView() {
        return mImageView;
    }

    public void setBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void setChecked(boolean checked) {
        mSelect.setImageResource(checked ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
