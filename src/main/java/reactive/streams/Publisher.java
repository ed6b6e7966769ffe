package reactive.streams;

/**
 * Source of T items, delivered to each Visitor passed to subscribe.
 */
public interface Publisher<T> {
    void subscribe(Visitor<? super T> subscriber);
}
