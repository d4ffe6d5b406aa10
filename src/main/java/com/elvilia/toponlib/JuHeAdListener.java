/*
 * Outcome callbacks an app receives for the ads it asks to show.
 */
package com.elvilia.toponlib;

/**
 * 广告回调，由调用方(app)传入。
 */
public interface JuHeAdListener {

    void showSuccess();

    void showFailed();

    void close();
}
