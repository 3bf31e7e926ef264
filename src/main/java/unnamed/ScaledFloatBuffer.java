/*
 * Abstract store of floats in an array sized once at construction, with a fill count, x and y
 * scale factors defaulting to 1, and read and write indexes.
 */
package unnamed;

public abstract class ScaledFloatBuffer<T> {

    public final float[] values;
    public int count = 0;

    public float scaleX = 1;

    public float scaleY = 1;
    public int readIndex = 0;
    public int writeIndex = 0;

    public ScaledFloatBuffer(int capacity) {
        count = 0;
        values = new float[capacity];
    }

    /**
     * Resets only the count, leaving the stored values and both indexes unchanged.
     */
    public void clear() {
        this.count = 0;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public int getCapacity() {
        return values.length;
    }

}
