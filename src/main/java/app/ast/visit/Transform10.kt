/*
 * Implements Visitor over Any and holds an ArrayCombiner together with an array of child visitors.
 */
package app.ast.visit

import ReactiveBridge.context.Context2
import ReactiveBridge.runtime.function.ArrayCombiner

class Transform10 : Visitor<Any> {
    /**
     * Because this is lateinit, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var inner: ArrayCombiner
    lateinit var children: Array<Visitor<*>>
    override fun visit(emitter: Emitter<in Any>, context: Context2): Any {
        TODO("not implemented")
    }

}
