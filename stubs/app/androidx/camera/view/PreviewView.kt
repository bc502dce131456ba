// Stand-in for CameraX (androidx.camera), which no registry here serves; the camera is a device.
// It holds only the members that SessionPreviewActivity calls.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val surfaceProvider = Preview.SurfaceProvider {}
}
