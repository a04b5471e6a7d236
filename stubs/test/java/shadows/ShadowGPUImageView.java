// Stands for the device GPU: the host has no OpenGL, so capture() hands back the image the view was given, unfiltered.
package shadows;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {

    @RealObject
    public GPUImageView realGPUImageView;

    @Implementation
    public Bitmap capture() {
        // GPUImageView.setImage(Bitmap) keeps the bitmap in its GPUImage as currentBitmap.
        return ReflectionHelpers.getField(realGPUImageView.getGPUImage(), "currentBitmap");
    }
}
