/*
 * Only freehand red strokes are offered here, saved as JPEG at quality 90, while the image editor
 * library's own editor has a toolbar of several tools such as stickers, filters, crop, rotate and
 * text.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the image editor library (not served by a registry here): a finger draws on a copy
 * of the image at extra file_path; save writes it as JPEG to extra extra_output and returns
 * RESULT_OK with extra_output and image_is_edit. Back returns RESULT_CANCELED.
 */
public class EditImageActivity extends Activity {
    private Bitmap bitmap;
    private boolean edited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap source = BitmapFactory.decodeFile(getIntent().getStringExtra("file_path"));
        bitmap = source == null ? Bitmap.createBitmap(360, 480, Bitmap.Config.ARGB_8888)
                : source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(12);
        paint.setStrokeCap(Paint.Cap.ROUND);
        ImageView image = new ImageView(this);
        image.setId(android.R.id.icon);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(bitmap);
        float[] last = new float[2];
        image.setOnTouchListener((v, event) -> {
            float x = event.getX() * bitmap.getWidth() / Math.max(1, v.getWidth());
            float y = event.getY() * bitmap.getHeight() / Math.max(1, v.getHeight());
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                canvas.drawLine(last[0], last[1], x, y, paint);
                edited = true;
                v.invalidate();
            }
            last[0] = x;
            last[1] = y;
            return true;
        });
        Button save = new Button(this);
        save.setId(android.R.id.button1);
        save.setText("保存");
        save.setOnClickListener(v -> save());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(save);
        setContentView(layout);
    }

    private void save() {
        String output = getIntent().getStringExtra("extra_output");
        try (FileOutputStream out = new FileOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("extra_output", output).putExtra("image_is_edit", edited));
        finish();
    }
}
