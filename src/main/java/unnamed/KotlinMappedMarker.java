package unnamed;

/** Marks a Java type mapped to a Kotlin read-only type (the stdlib marker under this project's name). */
public interface KotlinMappedMarker extends kotlin.jvm.internal.markers.KMappedMarker {
}
