/*
 * Passes a pooled event through the child channels in insertion order. startChain sends it to the
 * first child, and each message a child reports is sent on to the next child; after the last child
 * the event goes to handleEvent. The composite listens to itself and to every child added through
 * addChild, and a message it reports itself is recycled, not forwarded. receive reaches the
 * composite and every child, while close reaches only the children.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ChainComposite extends ChainBase implements Channel2.MessageListener {

    public List<Channel2> children;

    public ChainComposite() {
        children = new ArrayList<>(3);
        addListener(this);
    }

    @Override
    public void receive(Logger3 logger3) {
        super.receive(logger3);
        for (Channel2 child : children) {
            child.receive(logger3);
        }
    }


    @Override
    public void close() {
        for (Channel2 child : children) {
            child.close();
        }
    }

    @Override
    public void onMessage(Channel2 from, PooledEvent msg) {
        if (from == this) {
            msg.recycle();
        } else {
            // A sender not in children gives -1 here, so forwarding restarts at child 0.
            int index = children.indexOf(from);
            forwardFrom(index + 1, msg);
        }
    }

    /**
     * 让消息在ChainComposite内部多个Channel之间流动起来
     *
     * @param pooledEvent 要流动的消息
     */
    @Override
    public void startChain(PooledEvent pooledEvent) {
        forwardFrom(0, pooledEvent);
    }

    public final void forwardFrom(int index, PooledEvent event) {
        if (index < children.size()) {
            Channel2 child = children.get(index);
            child.send(event);
        } else {
            handleEvent(event);
        }
    }

    public void addChild(Channel2 channel) {
        channel.addListener(this);
        children.add(channel);
    }

}
