/*
 * Encodes text as a QR bit matrix with ZXing and paints it into an ARGB bitmap.
 */
package com.norsavio.touchlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QRUtils {

    /**
     * A black-on-white QR code of the text, size by size pixels.
     */
    public static Bitmap generateQR(String text, int size) throws WriterException {
        // Throws WriterException when the text can't be encoded, so callers must handle it.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major fill at index y * width + x: set modules are black and clear ones
                // white, matching createBitmap's pixel layout.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
