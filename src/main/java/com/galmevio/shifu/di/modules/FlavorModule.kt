/*
 * Registers the flavor bindings in Kodein: one shared Constants instance, and a factory that
 * builds a new FlavorFirebaseDataRepository on every request.
 */
package com.galmevio.shifu.di.modules

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.factory
import com.github.salomonbrys.kodein.singleton
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.ApiSettings
import com.galmevio.shifu.data.repository.impl.FirebaseDataRepository
import com.galmevio.shifu.data.repository.impl.FlavorFirebaseDataRepository
import com.galmevio.shifu.view.utils.constants.Constants

object FlavorModule {
    val module = Kodein.Module {
        bind<Constants>() with singleton { Constants() }

        // Callers must still pass ApiSettings to get a FirebaseDataRepository, though the factory
        // ignores it.
        bind<FirebaseDataRepository>() with factory { _: ApiSettings -> FlavorFirebaseDataRepository() }
    }
}
