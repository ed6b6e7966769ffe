package u426u20b9u3025u3025u3025u426u3025u20b9.u30f8u426u3025u30f8u30f8

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

/**
 * RxJava's Flowable under the names the scan code calls it by: create, subscribeOn, observeOn,
 * doOnComplete and subscribe.
 */
class u3025u30f8u30f8u3025u20b9<T>(val flowable: Flowable<T>) {
    fun `ЦヸЦЦЦ₹ヸ〥Ц`(scheduler: Scheduler) = u3025u30f8u30f8u3025u20b9(flowable.subscribeOn(scheduler))

    fun `ヸЦヸ〥〥〥〥Ц`(scheduler: Scheduler) = u3025u30f8u30f8u3025u20b9(flowable.observeOn(scheduler))

    fun `Ц₹〥〥〥Ц〥₹`(onComplete: Action) = u3025u30f8u30f8u3025u20b9(flowable.doOnComplete(onComplete))

    fun `ヸЦ〥ヸ`(): Disposable = flowable.subscribe()

    companion object {
        fun <T> `〥ヸヸ〥₹`(source: FlowableOnSubscribe<T>, mode: BackpressureStrategy) =
            u3025u30f8u30f8u3025u20b9(Flowable.create(source, mode))
    }
}
