/*
 * Abstract builder whose self() returns this, so chained calls stay typed as BaseBuilder;
 * subclasses supply withOption, withSettings and withEnabled, and both constructors end in
 * super(null).
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseBuilder extends AbstractBuilder {

    public BaseBuilder() {
        super(null);
    }

    /**
     * 参数仅作标记，不使用
     */
    public BaseBuilder(DefaultConstructorMarker marker) {
        this();
    }

    public abstract BaseBuilder withOption(Option option);

    public abstract BaseBuilder withSettings(AnnotationSet settings);

    public abstract BaseBuilder withEnabled(boolean enable);



    @Override
    public final BaseBuilder self() {
        return this;
    }
}
