/*
 * Forwards log text to two Telegram chats through the Bot API. The log and forceLog methods add an
 * identifier block to each message, split it into chunks and push each chunk onto a
 * PublishSubject. A pipeline, built for each subject in init, sends those chunks one at a time on
 * the io scheduler. The public loggingInterceptor buffers OkHttp log lines and flushes them
 * through log after five quiet seconds. The second chat gets a copy only when the stored instance
 * id matches the preference naming the instance to log from.
 */
package com.galmevio.shifu.data.utils

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.apiTelegram.ITelegramApi
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class TelegramLogger {
    private val pref: IPreferencesManager = KodeinX.kodein.instance()
    private val constants: Constants = KodeinX.kodein.instance()

    /**
     * The token goes into the base URL of both pipelines; each chat id picks where one pipeline
     * posts.
     */
    private val telegramChatId = "YOUR_TELEGRAM_CHAT_ID"
    private val telegramToken = "YOUR_TELEGRAM_BOT_TOKEN"
    private val telegramChatIdForInstance = "YOUR_TELEGRAM_INSTANCE_CHAT_ID"

    /**
     * Both are computed on the first send and then reused, so later preference changes are not
     * seen.
     */
    private var logIdentifier: String? = null
    private var logFromInstance: Boolean? = null

    private var messageSubject: PublishSubject<String>? = null

    val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {

        @Synchronized
        override fun log(message: String) {

            if (!constants.isSendTelegramLogEnabled) return

            if (messageSubject == null) {
                val builder = StringBuilder()

                // Lines are buffered and sent together once no new line arrives for 5 seconds
                messageSubject = PublishSubject.create<String>()
                messageSubject!!.doOnNext {
                    builder.append(it)
                    builder.append("\n")
                }
                    .debounce(5, TimeUnit.SECONDS)
                    .subscribe(
                        {
                            // Inside a lambda, this is the Logger object, the same monitor that
                            // @Synchronized log holds, so no line is appended while the buffer is
                            // flushed and cleared.
                            synchronized(this) {
                                this@TelegramLogger.log(builder.toString())
                                builder.clear()
                            }
                        },
                        {
                            this@TelegramLogger.log(builder.toString())
                            // With the subject cleared, the next logged line builds a fresh buffer
                            // and pipeline.
                            messageSubject = null
                        })
            }

            messageSubject!!.onNext(message)
        }
    }).apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    /**
     * Sends even when isSendTelegramLogEnabled is off, unlike log.
     */
    fun forceLog(message: String) {
        sendMessageToTelegram(message)
    }

    fun log(message: String) {
        if (!constants.isSendTelegramLogEnabled) return
        sendMessageToTelegram(message)
    }

    /**
     * Declared above init, so both subjects already exist when createSubject wires them.
     */
    private var telegramSubject = PublishSubject.create<String>()
    private var instanceLogger = PublishSubject.create<String>()

    init {
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor().apply {
                // A separate interceptor, so the Telegram requests themselves are not fed back
                // into the debounced buffer.
                level = HttpLoggingInterceptor.Level.BODY
            })
            .build()

        createSubject(okHttpClient, telegramSubject, telegramToken, telegramChatId)
        createSubject(okHttpClient, instanceLogger, telegramToken, telegramChatIdForInstance)
    }

    companion object {
        /**
         * Subscribes a send pipeline to the subject. It drops empty strings, removes angle
         * brackets and cuts text to 4000 chars. concatMap waits for each send before starting the
         * next, and a failed send becomes an empty string so the subscription keeps running.
         */
        private fun createSubject(
            okHttpClient: OkHttpClient,
            telegramSubject: PublishSubject<String>,
            telegramToken: String,
            telegramChatId: String
        ) {
            val api = Retrofit.Builder()
                .baseUrl("${KodeinX.kodein.instance<Constants>().telegramApiUrl}bot$telegramToken/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create(ITelegramApi::class.java)

            // Messages are sent one after another; failed sends are swallowed
            telegramSubject
                .filter { it.isNotEmpty() }
                .map { it.replace(">", "").replace("<", "") }
                .map { message -> if (message.length <= 4000) message else message.substring(0, 4000) }
                .concatMap { message ->
                    api.sendMessage(message, telegramChatId)
                        .subscribeOn(Schedulers.io())
                        .map { message }
                        .onErrorResumeNext { Single.just("") }
                        .toObservable()
                }
                .subscribe()
        }
    }

    private fun sendMessageToTelegram(message: String) {
        sendMessageToTelegram(telegramSubject, message)

        if (logFromInstance == null) {
            // The comparison runs once and decides for all later messages whether the instance
            // chat gets a copy.
            logFromInstance = pref.instanceId == pref.telegramLogFromInstance
        }

        if (logFromInstance == true) {
            sendMessageToTelegram(instanceLogger, message)
        }
    }

    private fun sendMessageToTelegram(telegramSubject: PublishSubject<String>, message: String) {

        if (logIdentifier == null) {
            logIdentifier = "Android 1.0 ${pref.userNumber}\n" +
                    "com.example.shop" + "\n" +
                    pref.instanceId + "\n\n"
        }

        // Text that already starts with the identifier is not prefixed twice.
        var splitMessage = if (message.startsWith(logIdentifier!!)) message else logIdentifier + message

        // Split into chunks of at most 4000 chars, each following chunk prefixed with the identifier
        while (splitMessage.length > logIdentifier!!.length) {
            // Example with a 50-char identifier and a 9000-char message: the 9050 chars give a
            // 4000-char chunk. The rest, 5050 plus the identifier, is 5100 and gives 4000 and then
            // 1150. The bare identifier left over ends the loop, and an empty message sends
            // nothing.
            val position = if (splitMessage.length > 4000) 4000 else splitMessage.length


            telegramSubject.onNext(splitMessage.substring(0, position))

            splitMessage = logIdentifier + splitMessage.substring(position, splitMessage.length)
        }
    }
}
