/*
 * Turns both definition lambdas into Koin modules and collects them in one list.
 */
package app.di.modules

import org.koin.dsl.module

val factoryModule = module(moduleDeclaration = FactoryDefinitions)
val singleModule = module(moduleDeclaration = SingleDefinitions)

val pages = listOf(factoryModule, singleModule)
