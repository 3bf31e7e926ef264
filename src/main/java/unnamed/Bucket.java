package unnamed;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.VisibleForTesting;
import com.facebook.common.logging.FLog;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 存放同一大小的值的存储桶。
 * <p>
 * 此类非线程安全，客户端必须自行处理同步
 */
@VisibleForTesting
public class Bucket<V> {
    // 保存该存储桶大小的空闲列表
    public final Queue mFreeList;

    /** Number of values currently 'in use' in this bucket */
    // 当前使用的数量,即不在列表中的数量
    public int mInUseLength;

    public final int mItemSize;
    public final int mMaxLength;
    public final boolean mFixBucketsReinitialization;

    /**
     * inUseLength lets a bucket start with values already counted as in use.
     */
    public Bucket(int itemSize, int maxLength, int inUseLength, boolean fixBucketsReinitialization) {
        // itemSize 一定是大于0的
        Preconditions.checkState(itemSize > 0);
        // maxLength 一定是不小于0的
        Preconditions.checkState(maxLength >= 0);
        // inUseLength 一定是不小于0的
        Preconditions.checkState(inUseLength >= 0);
        mItemSize = itemSize;
        mMaxLength = maxLength;
        mFreeList = new LinkedList();
        mInUseLength = inUseLength;
        // 是否修复存储桶重新初始化
        mFixBucketsReinitialization = fixBucketsReinitialization;
    }

    /**
     * Adds to the free list without touching the in-use count.
     */
    public void addToFreeList(V value) {
        mFreeList.add(value);
    }

    /** Decrement in-use count */
    public void decrementInUseCount() {
        Preconditions.checkState(mInUseLength > 0);
        mInUseLength--;
    }

    /**
     * Gets an item from the bucket, if available, and increments the in-use count for it.
     */
    @Deprecated
    public V get() {
        // 空闲列表为空时为null
        V value = pollFreeList();
        if (value != null) {
            // The count rises only when a value was actually taken.
            mInUseLength++;
        }
        return value;
    }

    /** Get the current length of this bucket's free list */
    public int getFreeListSize() {
        return mFreeList.size();
    }

    /** Get the current in-use count of this bucket */
    public int getInUseCount() {
        return mInUseLength;
    }

    /** Increment in-use count */
    public void incrementInUseCount() {
        // No upper bound is checked here; isOverMaxLength reports the excess.
        mInUseLength++;
    }

    /** Is the total size of the bucket (free + in-use values) greater than the max length? */
    public boolean isOverMaxLength() {
        // Example: mMaxLength 4, 3 in use and 2 free gives 5 > 4, so true.
        return mInUseLength + getFreeListSize() > mMaxLength;
    }

    /** Get an item from the free list, without incrementing the in-use count */
    public V pollFreeList() {
        return (V) mFreeList.poll();
    }

    /**
     * Releases an item from the in-use list, returning it to the free list.  Does not free the
     * item.  This just handles lengths.
     */
    public void release(V value) {
        Preconditions.checkNotNull(value);
        // With the flag set, releasing from an empty bucket throws IllegalStateException; without
        // it, the error is logged and the value is dropped rather than added to the free list.
        if (mFixBucketsReinitialization) {
            Preconditions.checkState(mInUseLength > 0);
            mInUseLength--;
            addToFreeList(value);
        } else {
            int newInUseLength = mInUseLength;
            if (newInUseLength <= 0) {
                FLog.e(
                        "BUCKET",
                        "Tried to release value %s from an empty bucket!",
                        value);
            } else {
                mInUseLength = newInUseLength - 1;
                addToFreeList(value);
            }
        }
    }
}
