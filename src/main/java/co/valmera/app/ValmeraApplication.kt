/*
 * Application that publishes itself as instance in onCreate and builds its Dagger component lazily
 * on first request, so the graph is created once.
 */
package co.valmera.app

import android.app.Application
import components.ApplicationComponent
import components.DaggerApplicationComponent

class ValmeraApplication : Application() {

    private val component: ApplicationComponent by lazy {
        DaggerApplicationComponent.factory().create(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun getApplicationComponent(): ApplicationComponent = component

    companion object {
        lateinit var instance: ValmeraApplication
    }
}
