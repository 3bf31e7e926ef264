/*
 * A resource with size and dimensions that can be recycled or destroyed.
 */
package unnamed;

public interface PoolableResource<T> {

    void destroy();


    T get();


    int size();

    int getHeight();

    int width();

    void recycle();
    public boolean isRecycled();

}
