/*
 * Receives the library's named event reports, such as onReward and onRewardClose.
 */
package com.elvilia.toponlib;

/**
 * 事件上报监听，由调用方(app)设置到 JuHeAdSdk.tdEventListener。
 */
public interface TdEventListener {

    void event(String eventName);
}
