/*
 * Abstract base node that ties a feed-flow node to the middleware request registry. Subclasses
 * supply a frame id and a page id. getInstanceId registers the node with InstanceIdManager and
 * returns its id. Removal undoes both the middleware request entry and that registration.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.DataReceiver;
import unnamed.InstanceIdManager;
import unnamed.Logger2;

public abstract class HsNetWorkClientNode extends HsBaseNode implements DataReceiver {
    public HsNetWorkClientNode(Context context) {
        super(context);
    }

    public HsNetWorkClientNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HsNetWorkClientNode(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract int getFrameId();

    protected abstract int getPageId();

    /**
     * Returns -1 when InstanceIdManager throws QueueFullException; the stack trace is logged and
     * the caller gets -1 as its id.
     */
    protected int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = InstanceIdManager.register(this);
        } catch (QueueFullException e) {
            Logger2.printStackTrace(e);
        }
        return instanceId;
    }

    protected void removeRequest() {
        MiddlewareProxy.removeRequestStruct(getFrameId(), getPageId(), this);
        InstanceIdManager.unregister(this);
    }

    @Override
    public void onRemove() {
        // Base removal runs first, then removeRequest drops the request struct keyed by this
        // node's frame and page ids and unregisters the node.
        super.onRemove();
        removeRequest();
    }
}
