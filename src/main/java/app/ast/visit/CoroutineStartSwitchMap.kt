/*
 * Emitter of any value whose emit returns 0, reading neither the value nor the context.
 */
package app.ast.visit

import reactive.Completion
import reactive.bridge.Context2

class CoroutineStartSwitchMap : Emitter<Any?> {
    override fun emit(
        value: Any?,
        context: Context2<in Completion>
    ): Any? {
        return 0
    }
}
