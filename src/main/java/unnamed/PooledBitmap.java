/*
 * Wraps a BitmapHolder as a reference-counted pool entry that can be chained into a singly linked
 * list through next. acquire and recycle move a synchronized count, and the entry counts as
 * recycled once that count drops to zero or below.
 */
package unnamed;

public class PooledBitmap implements PoolableResource<BitmapHolder>, LinkedPoolable<PooledBitmap> {

    public int byteSize = 0;

    public int refCount = 0;

    public final BitmapHolder holder = new BitmapHolder();

    public PooledBitmap next;

    /**
     * Marks pool membership; it is separate from refCount.
     */
    public boolean recycled;

    @Override
    public int getHeight() {
        return holder.height;
    }

    @Override
    public synchronized void recycle() {
        // The count is not clamped, so extra calls push it negative, and isRecycled still reports
        // true.
        refCount--;
    }

    @Override
    public void destroy() {
        if (holder != null) {
            holder.release();
        }
        byteSize = 0;
        refCount = 0;
    }

    @Override
    public void setPooled(boolean recycled) {

        this.recycled = recycled;
    }

    @Override
    public boolean isPooled() {
        return recycled;
    }

    @Override
    public synchronized boolean isRecycled() {
        return refCount <= 0;
    }

    public void reconfigure(int width, int height, int stride, boolean hasAlpha, int density) {
        holder.reconfigure(width, height, stride, hasAlpha, density);
        // Gives row bytes times rows, so 400 bytes per row over 300 rows gives 120000.
        byteSize = holder.bitmap.getRowBytes() * holder.bitmap.getHeight();
    }

    @Override
    public BitmapHolder get() {
        // Returns null while the holder has no bitmap.
        return holder.bitmap == null ? null : holder;
    }

    @Override
    public PooledBitmap getNextPoolable() {
        return next;
    }

    public synchronized void acquire() {
        refCount++;
    }

    @Override
    public void setNextPoolable(PooledBitmap value) {
        next = value;
    }

    @Override
    public int size() {
        return byteSize;
    }

    @Override
    public int width() {
        return holder.width;
    }
}
