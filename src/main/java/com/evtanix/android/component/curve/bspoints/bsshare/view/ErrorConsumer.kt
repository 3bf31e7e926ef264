/*
 * Logs a stream error's message at debug level, for use as an RxJava error callback.
 */
package com.evtanix.android.component.curve.bspoints.bsshare.view

import io.reactivex.functions.Consumer
import unnamed.LogUtil

object ErrorConsumer: Consumer<Any?> {
    override fun accept(value: Any?) {
        logError(value as Throwable)
    }

    fun logError(throwable: Throwable) {
        LogUtil.logDebug(arrayOf<Any?>(throwable.message))
    }
}
