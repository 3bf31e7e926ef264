/*
 * Thread subclass that adds no fields or methods of its own.
 */
package unnamed;

public class WorkerThread extends Thread {
}
