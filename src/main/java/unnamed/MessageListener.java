package unnamed;

/** Told of each decoded reply, with the instance id it is addressed to. */
public interface MessageListener {
    /**
     * Every decoded reply comes here, so compare instanceId with the receiver's own.
     */
    void onMessage(int instanceId, DataStruct struct);
}
