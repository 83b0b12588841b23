/*
 * Reports a failed login to the client's registered receiver, with code -1 and a fixed message.
 */
package com.brinotia.innotechchat.service;

import com.brinotia.innotechchat.ITMessageClient;

final class LoginErrorTask implements Runnable {
    @Override
    public void run() {
        ITMessageClient.getImReceiver().onLogin(-1, "login error");
    }
}
