/*
 * Implements Visitor over Any, where visit receives an emitter that accepts Any, plus a Context2.
 */
package app.ast.visit

import ReactiveBridge.context.Context2

class Transform04 : Visitor<Any> {
    override fun visit(emitter: Emitter<in Any>, context: Context2): Any {
        TODO("not implemented")
    }

}
