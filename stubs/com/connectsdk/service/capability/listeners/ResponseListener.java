// Stand-in for Connect SDK (com.connectsdk, not served here): the reply to a device command.
package com.connectsdk.service.capability.listeners;

public interface ResponseListener<T> extends ErrorListener {
    void onSuccess(T object);
}
