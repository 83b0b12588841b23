/*
 * Callbacks for a socket connection's errors, opening, text messages, closing and reconnect
 * attempts.
 */
package com.brimevex.mall.model.net;

public interface WebSocketCallBack {
    void onConnectError(Throwable error);

    void onOpen();

    void onMessage(String message);

    void onClose();

    void onRetryConnectSocket();
}
