/*
 * Retrofit description of the Telegram Bot API call used for log messages.
 */
package com.galmevio.shifu.data.net.api.apiTelegram

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ITelegramApi {
    @FormUrlEncoded
    @POST("sendMessage")
    fun sendMessage(@Field("text") text: String, @Field("chat_id") chatId: String): Single<ResponseBody>
}
