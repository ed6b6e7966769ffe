package app.net.api

/**
 * The client builder's name for the interceptor that adds the common parameters as headers.
 */
typealias Emitter = HeaderInterceptor
