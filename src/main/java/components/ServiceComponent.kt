/*
 * Per-service Dagger scope and component that takes its shared bindings from ApplicationComponent,
 * gets the Service from ServiceModule, and injects two service classes.
 */
package components

import co.valmera.app.ui.common.chat.SendChatMessageService
import co.valmera.app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdateService
import dagger.Component
import javax.inject.Scope
import modules.ServiceModule

@Scope
annotation class PerService

@PerService
@Component(dependencies = [ApplicationComponent::class], modules = [ServiceModule::class])
interface ServiceComponent {
    fun inject(service: SendChatMessageService)

    fun inject(service: SubscriberUpdateService)
}
