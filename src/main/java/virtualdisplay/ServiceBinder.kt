/*
 * Android Binder that holds a VirtualDisplayService only weakly, so clients that get the binder do
 * not keep the service alive.
 */
package virtualdisplay

import android.os.Binder
import com.zalviria.sdk.screenRecorder.display.VirtualDisplayService
import java.lang.ref.WeakReference

class ServiceBinder constructor(service: VirtualDisplayService) : Binder() {
    private val serviceRef = WeakReference(service)

    fun getService(): WeakReference<VirtualDisplayService> = serviceRef
}
