/*
 * Emitter of any value whose emit returns 0 for every value and context.
 */
package app.ast.visit

import reactive.Completion
import reactive.bridge.Context2

class EmitterD : Emitter<Any?> {
    override fun emit(
        value: Any?,
        context: Context2<in Completion>
    ): Any? {
        return 0
    }
}
