package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the remote operation that a service method calls. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RpcOperation {
    /**
     * Runtime retention lets the operation name be read by reflection when the method is invoked.
     */
    String value();
}
