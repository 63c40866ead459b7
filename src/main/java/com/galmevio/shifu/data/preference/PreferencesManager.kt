/*
 * SharedPreferences-backed implementation of the settings, stored in one private file named
 * "preferences". Each property reads or writes a single key directly, with no caching in this
 * class.
 */
package com.galmevio.shifu.data.preference

import android.content.Context
import java.util.UUID

class PreferencesManager(context: Context) : IPreferencesManager {
    private val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /**
     * The first read makes a UUID, stores it and returns it, and later reads return the stored
     * value. apply() updates the in-memory map at once, so a second read straight after gives the
     * same id.
     */
    override val instanceId: String
        get() = prefs.getString("instanceId", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("instanceId", it).apply() }

    override var telegramLogFromInstance: String?
        get() = prefs.getString("telegramLogFromInstance", null)
        set(value) = prefs.edit().putString("telegramLogFromInstance", value).apply()

    override var userNumber: String?
        get() = prefs.getString("userNumber", null)
        set(value) = prefs.edit().putString("userNumber", value).apply()
}
