package unnamed;

/** One item a task added or removed, handed to a RequestListener. */
public final class TaskResult<T> {
    public final T value;

    public TaskResult(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
