/*
 * Settings kept across launches and read through the dependency container.
 */
package com.galmevio.shifu.data.preference

interface IPreferencesManager {
    /** A random id made once for this install. */
    val instanceId: String
    var telegramLogFromInstance: String?
    var userNumber: String?
}
