/*
 * Renders text as a black-and-white QR bitmap of the requested size and writes it to a JPEG file,
 * returning whether the write succeeded.
 */
package com.jalrotix.twcleaner.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class EncodeUtil {

    private static final String TAG = "==EncodeUtil==";

    /**
     * 生成二维码并保存为JPEG文件
     *
     * @param logo 中间的logo，调用方均传null，未使用
     * @return 成功写入文件返回true
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logo, String filePath) {
        // Null or empty content returns false before any file is created.
        if (content == null || content.isEmpty()) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Sets a quiet zone one module wide around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Row-major fill: pixel (x, y) goes to index y * widthPix + x, black for set
                    // modules.
                    pixels[y * widthPix + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                // Quality 100 is the highest JPEG setting. The stream is closed whether compress
                // succeeds, returns false or throws.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            // Encoding errors, bad sizes and unwritable paths all end here and return false.
            Log.e(TAG, "=====生成二维码失败=====" + e.getMessage());
            return false;
        }
    }
}
