package reactive.streams;

/**
 * Handle given to Subscriber.onSubscribe; lets the receiver cancel or request items.
 */
public interface Subscription {
    void cancel();

    void request(long count);
}
