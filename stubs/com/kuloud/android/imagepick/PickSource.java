// Stand-in for the kuloud library's PickSource: where a picked image came from.
package com.kuloud.android.imagepick;

public enum PickSource {
    CAMERA, ALBUM
}
