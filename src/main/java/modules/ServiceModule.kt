/*
 * Dagger module that provides the Service instance it is constructed with.
 */
package modules

import android.app.Service
import dagger.Module
import dagger.Provides

@Module
class ServiceModule(private val service: Service) {
    @Provides
    fun service(): Service = service
}
