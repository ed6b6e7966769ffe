/*
 * Registers three view models as Koin factories, so every request builds a new instance; get()
 * resolves each constructor argument.
 */
package app.di.modules

import com.ui.viewmodel.FeedbackViewModel
import com.ui.viewmodel.MainViewModel
import com.ui.viewmodel.SplashViewModel
import org.koin.core.module.Module

val FactoryDefinitions: Module.() -> Unit = {
    factory { FeedbackViewModel(get()) }
    factory { SplashViewModel(get()) }
    factory { MainViewModel(get()) }
}
