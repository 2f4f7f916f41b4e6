/*
 * Shrinks a photo file in place. compressImage reads the image's dimensions, picks a sample size
 * from an 800 by 480 limit, and decodes it at reduced size in RGB_565. It then turns the image by
 * the angle from readExifInfo and writes it back over the same path as JPEG. readExifInfo maps the
 * EXIF orientation tag to degrees and a flip flag held in ExifInfo. rotateBitmap applies the angle
 * with a Matrix.
 */
package com.zennevel.android.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * Overwrites srcPath in place with a downsampled, rotated JPEG; returns early and leaves the
     * file untouched if it cannot be decoded or decoding or turning it runs out of memory.
     */
    public static void compressImage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // This first pass fills only outWidth and outHeight. decodeFile returns null while
        // inJustDecodeBounds is set, so bmp is expected to be null here.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(srcPath, options);
        if (bmp == null) {
            Logger.debug("Don't optimize me out " + options.outHeight);
        }
        // Gives the decoder a 100 KB scratch buffer for the full decode below.
        options.inTempStorage = new byte[100 * 1024];
        options.inJustDecodeBounds = false;


        int width = options.outWidth;
        int height = options.outHeight;
        int maxHeight = 800;
        int maxWidth = 480;
        int size;

        //获取比例大小
        int heightRatio = height / maxHeight;
        // Integer division against the limits, with the larger ratio winning. For example, 3000
        // wide by 4000 high gives 4000/800=5 and 3000/480=6, so size is 6, which the decoder may
        // round down to a power of two.
        int widthRatio = width / maxWidth;
        size = heightRatio > widthRatio ? heightRatio : widthRatio;
        Logger.debug(String.format("采样率: %1$d, width: %2$d, height: %3$d", size, width, height));

        //判断缩放比例是否符合
        if (size > 0) {
            size = size < 1 ? 1 : size;
        } else {
            // A ratio of 0 means the image already fits within the limits, yet it is still decoded
            // at half size, e.g. 400x300 becomes 200x150.
            size = 2;
        }

        options.inSampleSize = size;
        // RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha, which the JPEG output
        // cannot keep anyway.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        try {
            bmp = BitmapFactory.decodeFile(srcPath, options);
        } catch (OutOfMemoryError e) {
            Logger.debug("I am out of memory here.......................................................");
            e.printStackTrace();
            // Returns before the file is opened for writing, so an out-of-memory decode leaves the
            // source intact.
            return;
        }

        // The turn is baked into the pixels because Bitmap.compress writes no EXIF tags, so the
        // orientation tag would otherwise be lost.
        ExifInfo exif = readExifInfo(srcPath);
        if (bmp != null && exif.degrees != 0) {
            // rotateBitmap returns null on OutOfMemoryError, which the null check below treats as
            // a failure.
            bmp = rotateBitmap(bmp, exif.degrees);
        }
        // Not decodable (no such file, or not an image), or no memory to turn it: the file is
        // left untouched.
        if (bmp == null) {
            return;
        }

        /**压缩图片**/
        FileOutputStream fos = null;
        try {
            // Opening the stream truncates the source file, and 75 is the JPEG quality on a 0-100
            // scale.
            fos = new FileOutputStream(new File(srcPath));
            bmp.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!bmp.isRecycled()) {
            // Frees the pixel memory right after writing, so bmp must not be used after this.
            bmp.recycle();
            System.gc();
        }
    }


    /**
     * Returns the clockwise angle needed to show the image upright, plus a mirror flag. A missing
     * or unknown tag gives 0 and false, and so does an unreadable file, after logging.
     */
    public static ExifInfo readExifInfo(final String imageUri) {
        int rotation = 0;
        boolean flip = false;
        try {
            ExifInterface exif = new ExifInterface(imageUri);
            int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (exifRotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                // Has no break: it falls through to set rotation 0, since a horizontal flip needs
                // mirroring only.
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    flip = true;
                case ExifInterface.ORIENTATION_NORMAL:
                    rotation = 0;
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    rotation = 180;
                    flip = true;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    rotation = 90;
                    flip = true;
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    rotation = 270;
                    flip = true;
                    break;
            }
        } catch (IOException e) {
            Logger.wtf("Can't read EXIF tags from file [%s]", imageUri);
        }
        return new ExifInfo(rotation, flip);
    }

    /**用于图片旋转**/
    private static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        // Rotates about the centre. createBitmap sizes the result to the turned bounds, so 480x640
        // turned 90 degrees becomes 640x480.
        matrix.setRotate(angle, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            result.getWidth();
            result.getHeight();
        } catch (OutOfMemoryError ex) {

        }
        return result;
    }

    /**
     * Immutable pair of rotation degrees and flip flag. Its constructors are protected, so only
     * this package or subclasses can create one.
     */
    public static class ExifInfo {
        public final int degrees;
        public final boolean flip;

        protected ExifInfo() {
            degrees = 0;
            flip = false;
        }

        protected ExifInfo(int rotation, boolean flip) {
            degrees = rotation;
            this.flip = flip;
        }

    }

}
