/*
 * Holds a Context that Koin resolves lazily, on first access only.
 */
package app.core

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ContextHolder : KoinComponent{

    private val contextLazy by lazy<Context> { get() }
}
