/*
 * Callback contract reporting a request's start and finish and each TaskResult added or removed.
 */
package unnamed;

public interface RequestListener<T> {

   public void onItemAdded(TaskResult<T> item);

   public void onItemRemoved(TaskResult<T> item);

   public void onStart();

   public void onFinish();
}
