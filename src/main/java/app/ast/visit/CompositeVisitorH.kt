/*
 * Int visitor whose visit returns 0 whatever emitter or context it is given.
 */
package app.ast.visit

import reactive.Completion
import reactive.bridge.Context2
import reactive.callback.types.ExtraVisitorC

class CompositeVisitorH : Visitor<Int> {
    /**
     * Lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var extra: ExtraVisitorC
    lateinit var visitors: Array<Visitor<Int>>

    override fun visit(
        emitter: Emitter<in Int>,
        context: Context2<in Completion>
    ): Any? {
        return 0
    }
}
