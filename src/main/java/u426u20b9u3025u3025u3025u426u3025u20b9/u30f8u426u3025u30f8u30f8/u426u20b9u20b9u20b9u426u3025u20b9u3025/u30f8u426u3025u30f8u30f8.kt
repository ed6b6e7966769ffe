package u426u20b9u3025u3025u3025u426u3025u20b9.u30f8u426u3025u30f8u30f8.u426u20b9u20b9u20b9u426u3025u20b9u3025

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * RxJava's Schedulers.io() under the name the scan code calls it by.
 */
object u30f8u426u3025u30f8u30f8 {
    fun `ЦヸЦ〥`(): Scheduler = Schedulers.io()
}
