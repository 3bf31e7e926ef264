package unnamed;

/** Told about a file job's progress. */
public interface TaskCallback {
}
