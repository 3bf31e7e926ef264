package unnamed;

/** Sees each raw reply packet before it is decoded; returns true to consume it. */
public interface ClientDelegate {
    boolean handlePacket(byte[] data, int len, int instanceId, int page);
}
