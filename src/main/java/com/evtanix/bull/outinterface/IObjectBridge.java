package com.evtanix.bull.outinterface;

/**
 * 插件与主框架通信的桥梁
 */
public interface IObjectBridge {

    /**
     * put自己的实现接口
     * @param action
     * @param target
     */
    public void putObject(String action, Object target);

    /**
     *
     * @param action
     * @return the object registered for the action, or null if not exist
     */
    public Object getObject(String action);

    /**
     * Overload taking an Object, separate from the action-keyed lookup below.
     */
    public boolean contains(Object pair);
    public boolean contains(String action);
}
