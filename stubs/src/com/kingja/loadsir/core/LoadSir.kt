// Stand-in for LoadSir (com.kingja.loadsir, not served by the registries here): the builder
// collects the state pages and the default one; commit() makes them the app's default LoadSir.
package com.kingja.loadsir.core

import com.kingja.loadsir.callback.Callback

class LoadSir private constructor(builder: Builder) {
    val callbacks: List<Callback> = builder.callbacks.toList()
    val defaultCallback: Class<out Callback>? = builder.defaultCallback

    class Builder {
        internal val callbacks = mutableListOf<Callback>()
        internal var defaultCallback: Class<out Callback>? = null

        fun addCallback(callback: Callback): Builder = apply { callbacks.add(callback) }

        fun setDefaultCallback(callback: Class<out Callback>): Builder = apply { defaultCallback = callback }

        fun commit() {
            default = LoadSir(this)
        }
    }

    companion object {
        @JvmStatic
        var default: LoadSir? = null
            private set

        @JvmStatic
        fun beginBuilder(): Builder = Builder()
    }
}
