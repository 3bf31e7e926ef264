/*
 * An element that records which PriorityHeap holds it and its position there.
 */
package unnamed;

/**
 * Indexed heap element.
 */
public interface HeapElement {


  void setHeap(PriorityHeap<?> heap);
  PriorityHeap<?> getHeap();


  int getIndex();
  void setIndex(int index);
}
