/*
 * Global holder for the app's single dependency container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.Kodein

/** The app's container, built by App.onCreate. */
object KodeinX {
    /**
     * Reading this before App.onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var kodein: Kodein
}
