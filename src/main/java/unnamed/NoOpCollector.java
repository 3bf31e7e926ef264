package unnamed;

/**
 * A collector that ignores every value and returns tei.a at once, shared through instance.
 */
public final class NoOpCollector implements sfj<Object> {
    public static final NoOpCollector instance = new NoOpCollector();

    @Override
    public Object a(Object value, hhi<? super tei> completion) {
        return tei.a;
    }
}
