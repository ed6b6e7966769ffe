/*
 * Registers a remote data source, a use case and two repositories as Koin singletons, each created
 * once and then shared; get() resolves each constructor argument by type.
 */
package app.di.modules

import app.domain.repository.FeedbackRepository
import app.domain.repository.FeedbackUseCase
import app.domain.repository.SplashRepository
import app.domain.repository.remote.FeedbackRemoteDataSource
import org.koin.core.module.Module

val SingleDefinitions: Module.() -> Unit = {
    single { FeedbackRemoteDataSource() }
    single { FeedbackUseCase(get()) }

    single { SplashRepository(get()) }

    single { FeedbackRepository(get()) }
}
