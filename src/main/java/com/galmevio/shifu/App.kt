/*
 * Builds the app-wide dependency container when the process starts. It pulls in the flavor
 * module's bindings and adds one preferences manager tied to the application context. Anything
 * that reads KodeinX.kodein needs this to have run first.
 */
package com.galmevio.shifu

import android.app.Application
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.singleton
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.preference.PreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.di.modules.FlavorModule

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        KodeinX.kodein = Kodein {
            import(FlavorModule.module)
            // Singleton binding, so every caller shares one manager over one preferences file.
            bind<IPreferencesManager>() with singleton { PreferencesManager(this@App) }
        }
    }
}
