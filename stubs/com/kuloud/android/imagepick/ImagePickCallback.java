// Stand-in for the kuloud library's ImagePickCallback: receives the picked image file.
package com.kuloud.android.imagepick;

import java.io.File;

public abstract class ImagePickCallback {
    public abstract void onImagePicked(File imageFile, PickSource source, int type);
}
