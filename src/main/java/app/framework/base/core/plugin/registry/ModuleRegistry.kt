package app.framework.base.core.plugin.registry

/**
 * The feature modules registered at start, in registration order.
 */
val registeredModules = mutableListOf<Any>()

fun registerModule(module: Any) {
    registeredModules.add(module)
}
