package chatservice

import android.app.Service
import api.ChatApiService
import javax.inject.Inject

/** What a chat service needs, handed to it by the service component. */
class ChatServiceInjector @Inject constructor(private val chatApiService: ChatApiService) {
    private var service: Service? = null

    fun attachService(service: Service) {
        this.service = service
    }

    fun getChatApiService(): ChatApiService = chatApiService
}
