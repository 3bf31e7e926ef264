/*
 * Keeps a process-wide registry of ElementCloseListener objects, grouped by group name and then by
 * a string key, reached through a lazily created singleton. requestGroup calls request() on each
 * non-null listener in one group. The static aliases all reduce to getInstanceId or
 * removeInstanceId on RequestIdHelper.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求任务注册器
 */
public class RequestRegistry {

  public static RequestRegistry instance;

  /**
   * The outer key is the group name and the inner key picks one listener in that group. A null
   * inner value is allowed and is skipped by requestGroup.
   */
  public HashMap<String, HashMap<String, ElementCloseListener>> requestsByGroup = new HashMap<>();

  public static RequestRegistry getInstance() {
    if (instance == null) {
      synchronized (RequestRegistry.class) {
        if (instance == null) {
          instance = new RequestRegistry();
        }
      }
    }

    return instance;
  }

  /** A receiver's request id (RequestIdHelper's), given out on first use. */
  public static int getInstanceId(Object receiver) {
    return RequestIdHelper.getInstanceId(receiver);
  }

  /** Frees a receiver's request id, so late answers no longer reach it. */
  public static void unregister(Object receiver) {
    RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(receiver));
  }

  /** unregister(receiver) under the names other callers use. */
  public static void removeRequestStruct(Object receiver) {
    unregister(receiver);
  }

  /**
   * Another alias of unregister(receiver).
   */
  public static void releaseReceiver(Object receiver) {
    unregister(receiver);
  }

  /** getInstanceId(receiver) under another caller's name. */
  public static int obtainInstanceId(Object receiver) {
    return getInstanceId(receiver);
  }

  /**
   * Removes by a known id, so the receiver object is not needed.
   */
  public static void unregister(int instanceId) {
    RequestIdHelper.removeInstanceId(instanceId);
  }

  /**
   * Returns null rather than an empty map for an unknown group, so callers must null-check.
   */
  public HashMap<String, ElementCloseListener> getGroup(String group) {
    if (requestsByGroup.containsKey(group)) {
      return requestsByGroup.get(group);
    }
    return null;
  }

  public void requestGroup(String group) {
    // Reads the singleton's map rather than this object's, so a separately constructed
    // RequestRegistry still dispatches the shared groups.
    HashMap<String, ElementCloseListener> requestMap = getInstance().getGroup(group);

    if (requestMap != null && requestMap.size() > 0) {
      for (Map.Entry<String, ElementCloseListener> elementCloseListenerEntry : requestMap.entrySet()) {
        ElementCloseListener elementCloseListener = elementCloseListenerEntry.getValue();

        if (elementCloseListener != null) {
          elementCloseListener.request();
        }
      }
    }
  }
}
