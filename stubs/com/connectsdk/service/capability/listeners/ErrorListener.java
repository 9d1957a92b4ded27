// Stand-in for Connect SDK (com.connectsdk, not served here): the failure half of a command's reply.
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

public interface ErrorListener {
    void onError(ServiceCommandError error);
}
