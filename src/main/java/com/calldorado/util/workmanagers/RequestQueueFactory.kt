/*
 * Builds and starts a Volley RequestQueue that caches on disk under the app cache directory and
 * sends requests through HurlStack, wrapped in RequestLoggingNetwork. The logging flag is read
 * from the debug config once, at creation.
 */
package com.calldorado.util.workmanagers

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.calldorado.CalldoradoApplication
import unnamed.RequestLogWriter
import unnamed.RequestLoggingNetwork

object RequestQueueFactory {
    fun create(context: Context): RequestQueue {
        // 20 * 1024 * 1024 = 20,971,520 bytes.
        val diskCache = DiskBasedCache(context.cacheDir, 20 * 1024 * 1024) // 20MB cache
        val network = BasicNetwork(HurlStack())
        val loggingNetwork = RequestLoggingNetwork(
            delegate = network,
            writer = RequestLogWriter(context),
            enabled = CalldoradoApplication.getInstance(context).configs.debugConfig.isNetworkLoggingEnabled,
            maxBodyBytes = 1500000
        )
        val queue = RequestQueue(diskCache, loggingNetwork)
        // The queue is started here, so callers can add requests at once.
        queue.start()
        return queue
    }
}
