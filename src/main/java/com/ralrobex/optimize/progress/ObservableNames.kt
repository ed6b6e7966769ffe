package com.ralrobex.optimize.progress

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

// RxJava's Observable members under the names the progress screens call them by.

internal fun <T> Observable<T>.`ヸЦヸ〥〥〥〥Ц`(scheduler: Scheduler): Observable<T> = observeOn(scheduler)

internal fun <T> Observable<T>.`〥Ц₹Ц₹Ц₹₹〥〥`(onNext: Consumer<in T>): Observable<T> = doOnNext(onNext)

internal fun <T> Observable<T>.`Ц₹〥〥〥Ц〥₹`(onComplete: Action): Observable<T> = doOnComplete(onComplete)

internal fun <T> Observable<T>.`ヸЦ〥ヸ`(): Disposable = subscribe()
