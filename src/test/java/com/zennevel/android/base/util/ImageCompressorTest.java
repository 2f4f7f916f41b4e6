/*
 * Checks that compressing a picked file whose bytes are not an image leaves the file byte-for-byte
 * as it was.
 */
package com.zennevel.android.base.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Decodes with Android's own image decoder (native graphics), which refuses what is no image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressorTest {

    @Test
    public void aPickedFileThatIsNoImageIsLeftAsItWas() throws IOException {
        // The .jpg name only looks like an image; the file's content decides.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        byte[] content = "not an image".getBytes(StandardCharsets.UTF_8);
        Files.write(picked.toPath(), content);
        ImageCompressor.compressImage(picked.getPath());
        // Comparing the bytes read back with those written shows that compressImage neither
        // rewrote nor shortened the file.
        assertArrayEquals(content, Files.readAllBytes(picked.toPath()));
    }
}
