/*
 * Builds the OkHttp client: with logging enabled it adds a NetworkLogInterceptor backed by a
 * RequestLogWriter, otherwise it returns a default client.
 */
package com.calldorado.util.workmanagers

import android.content.Context
import okhttp3.OkHttpClient
import unnamed.NetworkLogInterceptor
import unnamed.RequestLogWriter

object OkHttpClientFactory {
    fun create(context: Context, loggingEnabled: Boolean): OkHttpClient {
        return if (loggingEnabled) {
            OkHttpClient.Builder()
                .addInterceptor(NetworkLogInterceptor(RequestLogWriter(context)))
                .build()
        } else {
            OkHttpClient()
        }
    }
}
