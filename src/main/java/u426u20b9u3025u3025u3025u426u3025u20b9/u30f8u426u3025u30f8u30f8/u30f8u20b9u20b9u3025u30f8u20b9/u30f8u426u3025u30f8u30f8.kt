package u426u20b9u3025u3025u3025u426u3025u20b9.u30f8u426u3025u30f8u30f8.u30f8u20b9u20b9u3025u30f8u20b9

import io.reactivex.functions.Action

/**
 * RxJava's Action under the name the scan code calls it by.
 */
interface u30f8u426u3025u30f8u30f8 : Action
