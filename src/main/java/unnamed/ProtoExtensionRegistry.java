package unnamed;

/**
 * The extensions a parser may recognise, handed through LazyField to ProtoMessage.Parser. No
 * extension is registered anywhere in this project, so it holds none.
 */
public class ProtoExtensionRegistry {
    /**
     * One shared empty instance, passed wherever a registry is needed.
     */
    public static final ProtoExtensionRegistry EMPTY = new ProtoExtensionRegistry();
}
