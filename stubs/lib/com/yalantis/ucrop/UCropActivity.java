// Stand-in for uCrop's crop screen: with no UI, it cuts the centre of the source picture to the requested
// aspect ratio, scales it down to the maximum size, writes it to the output Uri and returns RESULT_OK
// (or UCrop.RESULT_ERROR with the error).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(in, output);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Intent in, Uri output) throws IOException {
        Bitmap source;
        try (InputStream is = getContentResolver().openInputStream((Uri) in.getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            // Decodes the picture at full size and without reading EXIF orientation, so a rotated
            // photo is cropped as stored, unlike uCrop, which turns it upright first.
            source = BitmapFactory.decodeStream(is);
        }
        if (source == null) throw new IOException("The source is not a picture");
        int w = source.getWidth(), h = source.getHeight();
        float ratioX = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), ratioY = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        if (ratioX > 0 && ratioY > 0) {
            if (w * ratioY > h * ratioX) w = Math.max(1, Math.round(h * ratioX / ratioY));
            else h = Math.max(1, Math.round(w * ratioY / ratioX));
        }
        int maxX = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), maxY = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        float scale = 1f;
        if (maxX > 0 && maxY > 0) scale = Math.min(1f, Math.min(maxX / (float) w, maxY / (float) h));
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        Bitmap result = Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        String format = in.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
        try (OutputStream os = getContentResolver().openOutputStream(output)) {
            result.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                    in.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90), os);
        }
    }
}
