package u426u20b9u3025u3025u3025u426u3025u20b9.u30f8u426u3025u30f8u30f8.u3025u30f8u20b9u20b9u30f8

/**
 * RxJava's Disposable under the name the scan code calls it by.
 */
typealias u426u30f8u426u3025 = io.reactivex.disposables.Disposable
