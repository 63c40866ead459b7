/*
 * Checks TelegramLogger against a MockWebServer. Every message is a form POST of text and chat_id
 * to the bot's sendMessage path, and the text opens with an identifier block that includes the
 * user number and the install id. The tests cover the enable switch, splitting long text into
 * chunks, a copy to the instance chat, and the HTTP logging interceptor.
 */
package com.galmevio.shifu

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

/** MockWebServer plays the Telegram Bot API, reached through Constants.telegramApiUrl. */
@RunWith(RobolectricTestRunner::class)
class TelegramLoggerTest {
    private val server = MockWebServer()
    private val constants: Constants = KodeinX.kodein.instance()
    private val pref: IPreferencesManager = KodeinX.kodein.instance()
    /**
     * A getter, so each use picks up the current install id and the number set in setUp.
     */
    private val identifier get() = "Android 1.0 555\ncom.example.shop\n${pref.instanceId}\n\n"

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // Answers every request with an empty 200.
            override fun dispatch(request: RecordedRequest) = MockResponse()
        }
        // Constants is a container singleton, so the logger sees this base address.
        constants.telegramApiUrl = server.url("/").toString()
        pref.userNumber = "555"
    }

    @After
    fun tearDown() = server.shutdown()

    private fun sent(): Map<String, String> {
        // Waits up to ten seconds, and the !! fails the test if nothing was sent.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/botYOUR_TELEGRAM_BOT_TOKEN/sendMessage", request.path)
        // Splits the form body on '&' and URL-decodes each value.
        return request.body.readUtf8().split('&').associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
    }

    @Test
    fun logSendsOnlyWhileEnabledAndForceLogAlways() {
        val logger = TelegramLogger()
        // Logging starts disabled, so this message is never sent and the first request is the
        // forced one.
        logger.log("hidden")
        logger.forceLog("<b>forced</b>")
        // The angle brackets of the tag are gone from the sent text.
        assertEquals(mapOf("text" to identifier + "bforced/b", "chat_id" to "YOUR_TELEGRAM_CHAT_ID"), sent())

        constants.isSendTelegramLogEnabled = true
        logger.log("shown")
        assertEquals(identifier + "shown", sent()["text"])
    }

    @Test
    fun longMessageArrivesInChunksEachWithIdentifier() {
        // 9000 characters plus an identifier per chunk, with each chunk at most 4000, gives
        // exactly three requests.
        TelegramLogger().forceLog("x".repeat(9000))
        val chunks = List(3) { sent()["text"]!! }

        chunks.forEach { assertTrue(it.length <= 4000 && it.startsWith(identifier)) }
        assertEquals(9000, chunks.sumOf { it.removePrefix(identifier).length })
        // Confirms no fourth request follows.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS))
    }

    @Test
    fun messageAlsoGoesToInstanceChatForThisInstance() {
        pref.telegramLogFromInstance = pref.instanceId
        TelegramLogger().forceLog("hi")

        // Compared as a set because the two sends may arrive in either order.
        assertEquals(setOf("YOUR_TELEGRAM_CHAT_ID", "YOUR_TELEGRAM_INSTANCE_CHAT_ID"), setOf(sent()["chat_id"], sent()["chat_id"]))
    }

    @Test
    fun httpLogLinesArriveAsOneMessageAfterFiveQuietSeconds() {
        constants.isSendTelegramLogEnabled = true
        // Logging is enabled, so the interceptor's lines for this call are sent.
        val client = OkHttpClient.Builder().addInterceptor(TelegramLogger().loggingInterceptor).build()
        client.newCall(Request.Builder().url(server.url("/ping")).build()).execute().close()
        // The first recorded request is the call itself and not the log message.
        assertEquals("/ping", server.takeRequest().path)
        val callEnd = System.nanoTime()

        val text = sent()["text"]!!
        // The log message arrives more than four seconds after the call ends.
        assertTrue(System.nanoTime() - callEnd > TimeUnit.SECONDS.toNanos(4))
        assertTrue(text.contains("-- GET ${server.url("/ping")}") && text.contains("-- 200 OK"))
        // The whole call produces a single log message.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS))
    }
}
