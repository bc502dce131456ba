// Stand-in for CameraX (androidx.camera), which no registry here serves; the camera is a device.
// It holds only the members that SessionPreviewActivity calls, and keeps what is bound.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    var boundSelector: CameraSelector? = null
        private set
    val boundUseCases = mutableListOf<Preview>()

    fun unbindAll() {
        boundSelector = null
        boundUseCases.clear()
    }

    fun bindToLifecycle(owner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: Preview) {
        boundSelector = cameraSelector
        boundUseCases += useCases
    }

    companion object {
        private val instance = ProcessCameraProvider()

        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(instance)
    }
}
