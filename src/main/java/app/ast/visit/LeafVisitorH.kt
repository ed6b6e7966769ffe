/*
 * Int visitor whose visit returns 0 without calling the emitter or reading the context.
 */
package app.ast.visit

import reactive.Completion
import reactive.bridge.Context2

class LeafVisitorH : Visitor<Int> {
    override fun visit(
        emitter: Emitter<in Int>,
        context: Context2<in Completion>
    ): Any? {
        return 0
    }
}
