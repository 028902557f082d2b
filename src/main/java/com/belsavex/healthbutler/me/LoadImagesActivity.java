/*
 * Shows a three-column grid of thumbnails that LoadThumbnailsTask feeds in through addThumbnails,
 * and lets the user pick one. onCreate builds the grid and adapter, turns on the title-bar spinner
 * and starts the task. A tap looks up that thumbnail's row in the MediaStore thumbnail table,
 * decodes the file and scales it to the grid's size. The result is stored in
 * DensityUtil.selectedBitmap and the screen finishes; if loading fails, a toast appears and the
 * screen stays open. onDestroy cancels the task and detaches the drawables.
 */
package com.belsavex.healthbutler.me;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.common.DensityUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 从sd卡加载图片，并支持自定义图片
 *
 */
public class LoadImagesActivity extends Activity implements AdapterView.OnItemClickListener {
    private LayoutInflater inflater;
    private GridView gridView;
    private LoadImagesAdapter adapter;
    private Display display;
    private LoadThumbnailsTask thumbnailsTask;

    private void initGridView() {
        gridView = (GridView) findViewById(R.id.sdcard);
        gridView.setNumColumns(3);
        gridView.setClipToPadding(false);
        gridView.setOnItemClickListener(this);
        //图片在sdcard下
        adapter = new LoadImagesAdapter(this, this.getApplicationContext());
        gridView.setAdapter(adapter);
    }

    void addThumbnails(Thumbnail... thumbnail) {
        // notifyDataSetChanged runs once per added item, so a batch of n thumbnails refreshes the
        // grid n times. An empty argument list does nothing.
        for (Thumbnail t : thumbnail) {
            adapter.addItem(t);
            adapter.notifyDataSetChanged();
        }
    }

    private void startLoadingImages() {
        // The task is kept in a field so that onDestroy can cancel it.
        thumbnailsTask = new LoadThumbnailsTask(this);
        thumbnailsTask.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This feature must be requested before setContentView for
        // setProgressBarIndeterminateVisibility to show the spinner.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.me_loadpicfromsdcard);
        inflater = getLayoutInflater();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        initGridView();
        setProgressBarIndeterminateVisibility(true);
        startLoadingImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thumbnailsTask != null) {
            // cancel(true) stops a load that is still running and allows its thread to be
            // interrupted.
            thumbnailsTask.cancel(true);
        }
        final GridView grid = gridView;
        final int count = grid.getChildCount();
        // Clears each visible cell's drawable callback so the bitmaps stop referring to this
        // activity's views. The casts require every child to be an ImageView holding a
        // BitmapDrawable.
        for (int i = 0; i < count; i++) {
            ((BitmapDrawable) ((ImageView) grid.getChildAt(i)).getDrawable()).setCallback(null);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        BufferedInputStream bis = null;
        FileInputStream fis = null;
        boolean loaded = false;
        // Only the file-path column is needed.
        String[] projection = {MediaStore.Images.Thumbnails.DATA};
        //外部的缩略图
        Cursor cursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null,
                null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
            // Cells skip thumbnails that could not be read, so each keeps its own row.
            cursor.moveToPosition(((Thumbnail) adapter.getItem(position)).row);
            String image_path = cursor.getString(column_index);
            try {
                fis = new FileInputStream(new File(image_path));
                bis = new BufferedInputStream(fis);
                // The target size is the whole grid in pixels, and the picture is stretched to
                // fill it regardless of aspect ratio. For example, a 400x300 source shown in a
                // 1080x1500 grid becomes 1080x1500.
                int iw = parent.getWidth();
                int ih = parent.getHeight();
                // decodeStream returns null for unreadable data, and createScaledBitmap then
                // throws. The empty catch turns that case, and a missing file, into loaded staying
                // false.
                Bitmap bitmap = BitmapFactory.decodeStream(bis);
                bitmap = Bitmap.createScaledBitmap(bitmap, iw, ih, true);
                DensityUtil.selectedBitmap = bitmap;
                loaded = true;
            } catch (Exception ex) {
            } finally {
                // Closing the buffered stream also closes fis, so the second close does no further
                // work.
                try {
                    if (bis != null) {
                        bis.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception ex) {
                }
            }
        }
        if (cursor != null) {
            //关闭资源
            cursor.close();
        }
        // Any failure, including a null cursor, shows the toast and keeps the grid open so another
        // picture can be chosen.
        if (!loaded) {
            Toast.makeText(this, "The picture could not be loaded.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The screen finishes only on success, with the scaled bitmap left in the static
        // DensityUtil.selectedBitmap.
        this.finish();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Returns the bitmaps of the currently visible cells, wrapped as Thumbnails, as the
        // retained object for the next instance. Cells that are not visible are not included.
        final GridView grid = gridView;
        final int count = grid.getChildCount();
        final Thumbnail[] list = new Thumbnail[count];
        for (int i = 0; i < count; i++) {
            final ImageView v = (ImageView) grid.getChildAt(i);
            list[i] = new Thumbnail(((BitmapDrawable) v.getDrawable()).getBitmap());
        }
        return list;
    }
}
