/*
 * Visitor over Any? whose visit returns null without calling the emitter or reading the context.
 */
package app.ast.visit

import reactive.Completion
import reactive.bridge.Context2

class GenericVisitorA : Visitor<Any?> {
    override fun visit(
        emitter: Emitter<in Any?>,
        context: Context2<in Completion>
    ): Any? {
        return null
    }
}
