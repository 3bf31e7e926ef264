/*
 * A runtime-retained class annotation carrying a JUnit MethodSorters choice, DEFAULT unless set,
 * which can be read by reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.runners.MethodSorters;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TestMethodOrder {
    MethodSorters value() default MethodSorters.DEFAULT;
}
