package unnamed;

/** Marks a Java list as Kotlin's MutableList (the stdlib marker under this project's name). */
public interface MutableListMarker extends kotlin.jvm.internal.markers.KMutableList {
}
