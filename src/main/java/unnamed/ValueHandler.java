/*
 * Adapts a variadic ArgsCallable into a single-value handler whose identity is given by its start
 * and end values.
 */
package unnamed;

public abstract class ValueHandler implements ArgsCallable {
    public long startValue;
    public long endValue;

    /**
     * 开始值
     *
     * @return the start value
     */
    public long getStartValue() {
        return startValue;
    }

    /**
     * 处理输入数据
     *
     * @param value the value
     */
    public abstract void handleValue(Object value);

    @Override
    public Object call(Object... args) {
        Object value = null;
        // An empty argument array makes handleValue receive null; arguments past the first are
        // ignored.
        if (args.length > 0) {
            value = args[0];
        }
        handleValue(value);
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ValueHandler)) {
            return false;
        }
        ValueHandler vh = (ValueHandler) o;
        // Subclass type and handler behavior are ignored, so two different subclasses with equal
        // ranges compare equal.
        return vh.startValue == startValue &&  vh.endValue == endValue;
    }

    @Override
    public int hashCode() {
        // Folds each long's high half into its low half, as Long.hashCode does; for startValue
        // 1L<<32 this gives 1.
        int result = (int) (startValue ^ (startValue >>> 32));
        result = 31 * result + (int) (endValue ^ (endValue >>> 32));
        return result;
    }
}
