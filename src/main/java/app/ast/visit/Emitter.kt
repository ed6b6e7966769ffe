package app.ast.visit

import reactive.Completion
import reactive.bridge.Context2

interface Emitter<T> {
    fun emit(value: T, context: Context2<in Completion>): Any?
}
