/*
 * Mutable holder for an int code, a typed payload and an untyped tag; the shorter constructors
 * chain down, defaulting the code to 0 and the payload to null, and tag starts null.
 */
package unnamed;

public class DataHolder2<DATA> {
    public int what;
    public DATA data;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object tag;

    public DataHolder2() {
        this(0);
    }

    public DataHolder2(int what) {
        this(what, null);
    }

    public DataHolder2(int what, DATA data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public DATA getData() {
        return data;
    }

    public void setData(DATA data) {
        this.data = data;
    }
}
