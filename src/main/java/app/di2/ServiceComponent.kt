package app.di2

import android.app.Service
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager

/**
 * Builds what a service's views need from the service itself.
 */
class ServiceComponent {

    fun layoutInflater(service: Service): LayoutInflater = LayoutInflater.from(service)

    fun windowManager(service: Service): WindowManager =
        service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
}
