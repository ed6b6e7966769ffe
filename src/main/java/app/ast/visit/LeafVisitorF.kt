/*
 * String visitor whose visit returns "test" without calling the emitter or reading the context.
 */
package app.ast.visit

import reactive.Completion
import reactive.bridge.Context2

class LeafVisitorF : Visitor<String> {
    override fun visit(
        emitter: Emitter<in String>,
        context: Context2<in Completion>
    ): Any? {
        return "test"
    }
}
