/*
 * Message channel contract: send events, register listeners that get the channel and each event,
 * receive into a Logger3, and close.
 */
package unnamed;

public interface Channel2 {

    public static interface MessageListener {
        public void onMessage(Channel2 n, PooledEvent m);
    }

    public void receive(Logger3 drain);

    public void addListener(MessageListener listener);

    public void send(PooledEvent m);

    public void close();

}
