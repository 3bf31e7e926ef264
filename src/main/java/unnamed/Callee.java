package unnamed;

/** Something a type can name: a class or a type parameter (Kotlin's KClassifier under this project's name). */
public interface Callee extends kotlin.reflect.KClassifier {
}
