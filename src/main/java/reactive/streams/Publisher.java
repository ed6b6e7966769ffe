package reactive.streams;

/**
 * Source of T items, delivered to each Subscriber passed to subscribe.
 */
public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
