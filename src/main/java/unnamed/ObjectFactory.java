package unnamed;

import androidx.annotation.NonNull;

/** Creates an object of a class. */
public interface ObjectFactory {
    /**
     * Must return an instance of cls, never null; a failure is reported by throwing.
     */
    @NonNull
    <T> T create(@NonNull Class<T> cls) throws Exception;
}
