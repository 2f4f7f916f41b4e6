// Stand-in for the kuloud library's ImagePicker: starts the camera or the album and, in
// onActivityResult, hands the picked image back as a file in the app's pictures folder.
// The camera returns its preview bitmap (no EXTRA_OUTPUT, so no FileProvider is needed).
package com.kuloud.android.imagepick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImagePicker {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_ALBUM = 2;

    // Request codes: these bases or'ed with the caller's type (kept within 16 bits).
    private static final int REQ_CAMERA = 0x3E00;
    private static final int REQ_ALBUM = 0x3F00;

    private ImagePicker() {
    }

    public static void openCamera(Activity activity, int type) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA | (type & 0xFF));
    }

    public static void openAlbum(Activity activity, int type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQ_ALBUM | (type & 0xFF));
    }

    /** Handles the results of the requests started above and ignores every other request code. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            ImagePickCallback callback) {
        int base = requestCode & 0xFF00;
        if ((base != REQ_CAMERA && base != REQ_ALBUM) || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        boolean camera = base == REQ_CAMERA;
        Bitmap bitmap = camera ? (Bitmap) data.getParcelableExtra("data") : null;
        if (camera ? bitmap == null : data.getData() == null) return;
        File file = newImageFile(activity);
        try (OutputStream out = new FileOutputStream(file)) {
            if (camera) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Log.w("ImagePicker", "cannot save the picked image", e);
            return;
        }
        callback.onImagePicked(file, camera ? PickSource.CAMERA : PickSource.ALBUM, requestCode & 0xFF);
    }

    private static File newImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getCacheDir();
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
