/*
 * Implements Emitter over Any, where emit takes a non-null value and a Context2.
 */
package app.ast.visit

import ReactiveBridge.context.Context2

class Emitter10 : Emitter<Any> {
    override fun emit(value: Any, context: Context2): Any {
        TODO("not implemented")
    }

}
