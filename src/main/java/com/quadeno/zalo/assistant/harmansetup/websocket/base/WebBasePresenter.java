/*
 * Defines the common contract of a socket endpoint: sending text or binary messages, registering
 * status callbacks, reporting its address and accepting an SSL context.
 */
package com.quadeno.zalo.assistant.harmansetup.websocket.base;

import com.quadeno.zalo.assistant.harmansetup.websocket.callback.SocketStatusCallback;

import javax.net.ssl.SSLContext;

public interface WebBasePresenter {

    void addSocketStatusCallback(SocketStatusCallback callback);

    void disconnect();

    String getIp();

    int getPort();

    void removeSocketStatusCallback(SocketStatusCallback callback);

    void sendMessage(String message);

    void sendMessage(byte[] bytes);

    void setCertificateSSL(SSLContext sslContext);
}
