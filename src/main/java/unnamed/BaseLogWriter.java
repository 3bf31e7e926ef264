package unnamed;

/** A log chain link that writes the events it is given somewhere, then passes them on. */
public abstract class BaseLogWriter extends ChainBase {
    @Override
    public void append(PooledEvent event) {
        // Without a layout, the event's raw value is written.
        write(event, getLayout() != null ? getLayout().format(event) : event.getValue());
        // Passed on only after this link has written it.
        forward(event);
    }

    protected abstract void write(PooledEvent event, String text);
}
