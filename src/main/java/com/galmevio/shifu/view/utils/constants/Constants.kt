/*
 * Runtime settings for logging and currency, changeable while the app runs.
 */
package com.galmevio.shifu.view.utils.constants

class Constants {
    /**
     * Off by default. Tests switch it on to let ordinary log calls through.
     */
    var isSendTelegramLogEnabled = false

    /** Base address of the Telegram Bot API; the bot token follows it. */
    var telegramApiUrl = "https://api.telegram.org/"

    fun getCurrency() = "USD"
}
