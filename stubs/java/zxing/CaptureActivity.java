// Stand-in for the scanner activity zxing.CaptureActivity (a copied camera scanner built on zxing),
// which no registry here serves. A camera is not available here, so it decodes a picture file with
// zxing core instead and answers as the scanner does.
package zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the code in the picture at the intent extra "scanFile", or else at the system property
 * "twcleaner.scan.file". A code found: result 1070 with the text in the extra "codedContent". No
 * picture, or no code in it: RESULT_CANCELED, as when the user leaves the scanner.
 */
public class CaptureActivity extends Activity {
    private static final String TAG = "==CaptureActivity==";
    public static final int RESULT_CODE_SCAN = 1070;
    public static final String EXTRA_CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("scanFile");
        if (path == null) {
            path = System.getProperty("twcleaner.scan.file");
        }
        String text = path == null ? null : decode(path);
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_CODED_CONTENT, text);
            setResult(RESULT_CODE_SCAN, data);
        }
        finish();
    }

    private String decode(String path) {
        // Read through a stream (as decodeFile does); Robolectric's native decodeFile also needs
        // java.io opened to reflection, the stream does not.
        Bitmap bitmap = null;
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + path, e);
        }
        if (bitmap == null) {
            Log.e(TAG, "no picture at " + path);
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(binaryBitmap).getText();
        } catch (ReaderException e) {
            Log.e(TAG, "no code in " + path);
            return null;
        }
    }
}
