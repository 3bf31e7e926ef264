package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

/**
 * The Rx-style face of the app's in-process event bus (rule 1: the same bus as {@link AppEventBus} and
 * EventBus): a subscription of an owner to one event class, posts reaching every subscriber of the class,
 * and unsubscribe dropping all subscriptions of an owner.
 */
public final class RxBus {
    public static final RxBus INSTANCE = new RxBus();

    private RxBus() { }

    public <T> void subscribe(Object owner, Class<T> type, Consumer<? super T> consumer) {
        // The owner is the key that unsubscribe later drops by.
        AppEventBus.subscribe(type, (T event) -> {
            try {
                consumer.accept(event);
            } catch (Exception e) {
                // The bus callback cannot throw checked exceptions, so a consumer's exception is
                // wrapped and rethrown unchecked.
                throw new RuntimeException(e);
            }
            // The bus takes a Kotlin function, which must return Unit.
            return Unit.INSTANCE;
        }, owner);
    }

    public void unsubscribe(Object owner) {
        AppEventBus.unregister(owner);
    }

    public static void post(Object event) {
        AppEventBus.post(event);
    }
}
