/*
 * Dagger singleton graph created from a Context through its factory; it exposes the shared
 * ChatApiService and returns ActivityComponent instances.
 */
package components

import android.content.Context
import api.ChatApiService
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component
interface ApplicationComponent {
    fun chatApiService(): ChatApiService

    fun activityComponent(): ActivityComponent

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance context: Context): ApplicationComponent
    }
}
