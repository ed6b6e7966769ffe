/*
 * Declares a splash repository class built from a feedback remote data source.
 */
package app.domain.repository

import app.domain.repository.remote.FeedbackRemoteDataSource

class SplashRepository(
    splashRemotehDataSource: FeedbackRemoteDataSource
) {
}
