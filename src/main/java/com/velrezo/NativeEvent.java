/*
 * Names the events native code can raise, each constant carrying an event name string spelled the
 * same as the constant.
 */
package com.velrezo;

public enum NativeEvent {
    /**
     * 换肤
     */
    ThemeChange("ThemeChange"),
    /**
     * 组件状态 组件的生命周期 初始化-展示-销毁
     */
    ComponentStateChange("ComponentStateChange"),
    /**
     * 登录登出
     */
    UserInfoChange("UserInfoChange"),
    /**
     * 筛选  主力资金流向组件
     */
    MainForcesFilter("MainForcesFilter");
    private String eventName;

    NativeEvent(String eventName) {
        this.eventName = eventName;
    }


}
