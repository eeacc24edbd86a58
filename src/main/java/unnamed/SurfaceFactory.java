/*
 * Wraps a SurfaceTexture in a new Surface; the Surface(SurfaceTexture) constructor needs API 14,
 * which the TargetApi annotation declares.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;

public class SurfaceFactory {
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public Surface createSurface(SurfaceTexture surfaceTexture) {
        return new Surface(surfaceTexture);
    }
}
