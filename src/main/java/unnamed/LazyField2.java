/*
 * Holds a message either as serialized bytes or as a parsed value, and parses the bytes only on
 * first access, falling back to the default instance when none are stored or parsing fails.
 */
package unnamed;

import java.io.IOException;

public class LazyField2 {
    public volatile boolean isValueSet;
    public volatile ProtoMessage value;
    public ProtoExtensionRegistry extensionRegistry;
    public ProtoBytes serialized;

    /**
     * 确保value有值
     */
    public void ensureValue(ProtoMessage defaultInstance) {
        // This check takes no lock because value is volatile, so a value published by another
        // thread is seen without synchronizing.
        if (value != null) {
            return;
        }
        synchronized (this) {
            // The value is checked again under the lock, so two threads that both pass the first
            // check parse the bytes only once.
            if (value != null) {
                return;
            }
            try {
                if (serialized != null) {
                    // Parsing leaves isValueSet false, so getSerializedSize keeps reporting the
                    // size of the stored bytes.
                    value = (ProtoMessage) defaultInstance.getParserForType().parseBytes(serialized, extensionRegistry);
                } else {
                    value = defaultInstance;
                }
            } catch (IOException e) {
                // 吃掉异常
                value = defaultInstance;
            }
        }
    }

    public int getSerializedSize() {
        // Once replaceValue has run, the bytes are discarded, so the size has to come from the
        // value.
        if (isValueSet) {
            return value.getSerializedSize();
        }
        return serialized.size();
    }

    public ProtoMessage getValue2(ProtoMessage defaultInstance) {
        ensureValue(defaultInstance);
        return value;
    }

    public ProtoMessage replaceValue(ProtoMessage value) {
        ProtoMessage originalValue = this.value;
        this.value = value;
        // 丢弃旧的序列化数据
        serialized = null;
        isValueSet = true;
        return originalValue;
    }
}
