/*
 * Implements Visitor over Long, where visit accepts an Emitter of Long or of any supertype, such
 * as Any.
 */
package app.ast.visit

import ReactiveBridge.context.Context2

class Transform08 : Visitor<Long> {
    override fun visit(emitter: Emitter<in Long>, context: Context2): Any {
        TODO("not implemented")
    }

}
