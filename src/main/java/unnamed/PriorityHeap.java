package unnamed;

/** A heap that holds HeapElements. */
public class PriorityHeap<T> {
}
