/*
 * Keeps one PushManager per process; its event config can be read anywhere but changes only
 * through setEventConfig.
 */
package com.lanlator.banana.push.manager

import unnamed.EventConfig

/** Holds the push settings of the process. */
class PushManager {
    var eventConfig: EventConfig? = null
        private set

    fun setEventConfig(config: EventConfig) {
        eventConfig = config
    }
}

object PushManagerHolder {
    private val manager = PushManager()

    @JvmStatic
    fun get(): PushManager = manager
}
