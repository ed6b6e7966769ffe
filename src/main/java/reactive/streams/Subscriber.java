/*
 * Receives a Publisher's items and signals through onSubscribe, onNext, onError and onComplete.
 */
package reactive.streams;

public interface Subscriber<T> {
    void onComplete();

    void onError(Throwable throwable);

    void onNext(T item);

    void onSubscribe(Subscription subscription);
}
