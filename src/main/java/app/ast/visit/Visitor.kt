/*
 * Visitor contract: visit gets an emitter that accepts T values plus a Completion context, and
 * returns Any?.
 */
package app.ast.visit

import reactive.Completion
import reactive.bridge.Context2

interface Visitor<T> {
    fun visit(
        emitter: Emitter<in T>,
        context: Context2<in Completion>
    ): Any?
}
