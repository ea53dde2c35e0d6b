/*
 * Manages one WebSocket client connection to an ip and port, and passes connection events and
 * incoming messages to registered callbacks. connectServer stores the address and calls
 * realConnect, which replaces any earlier client with a new SimpleClient. SimpleClient holds the
 * presenter weakly, and on each library event it copies the callback list under the presenter's
 * lock and notifies each copy. The SSL context and heartbeat interval are read only inside
 * realConnect, so setCertificateSSL and setHeartTime must come before connectServer to take
 * effect.
 */
package com.quadeno.zalo.assistant.harmansetup.websocket.impl;

import com.quadeno.zalo.assistant.harmansetup.websocket.callback.SocketStatusCallback;
import com.quadeno.zalo.assistant.harmansetup.websocket.contract.WebClientPresenter;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

import com.orhanobut.logger.Logger;

public class WebClientPresenterImpl implements WebClientPresenter {
    private static final String LOG_DEBUG = "WebClientPresenterImpl";
    private String mIP;
    private int mPort;
    private SSLContext mSSLContext;
    /**
     * Connection-lost check interval, read on each connect; it stays 10 until setHeartTime
     * supplies a non-negative value.
     */
    private int mHeartTime = 10;
    /**
     * Listeners without duplicates; every access holds this presenter's monitor, and notification
     * iterates over a copy.
     */
    private List<SocketStatusCallback> mSocketStatusCallbacks = new ArrayList();
    /**
     * Current library client, null until the first connectServer and replaced on each later one.
     */
    private SimpleClient mSocketListener;

    /**
     * Bridges library events to the presenter's callbacks; once the weak reference is cleared, by
     * realConnect or by collection, its event handlers only log and notify nobody.
     */
    public static class SimpleClient extends WebSocketClient {
        // Weak reference so the socket client does not keep the presenter alive
        public final WeakReference<WebClientPresenterImpl> outerIns;

        public SimpleClient(WebClientPresenterImpl webClientPresenterImpl, URI uri) {
            super(uri);
            this.outerIns = new WeakReference(webClientPresenterImpl);
        }

        private WebClientPresenterImpl ins() {
            // Returns null once the reference is cleared, which is why each handler checks
            // outerAlive first.
            return (WebClientPresenterImpl) this.outerIns.get();
        }

        private boolean outerAlive() {
            return this.outerIns.get() != null;
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Logger.t(WebClientPresenterImpl.LOG_DEBUG).e("onClose: %s,%b", new Object[]{reason, Boolean.valueOf(remote)});
            if (outerAlive()) {
                for (SocketStatusCallback callback : WebClientPresenterImpl.getCallbacks(ins())) {
                    callback.connectFailed(ins());
                }
            }
        }

        @Override
        public void onError(Exception exception) {
            if (!(exception == null || exception.getMessage() == null)) {
                Logger.t(WebClientPresenterImpl.LOG_DEBUG).e("onError: %s", new Object[]{exception.getMessage()});
            }
            if (outerAlive()) {
                for (SocketStatusCallback callback : WebClientPresenterImpl.getCallbacks(ins())) {
                    callback.connectFailed(ins());
                }
            }
        }

        @Override
        public void onMessage(String message) {
            if (message != null) {
                Logger.t(WebClientPresenterImpl.LOG_DEBUG).e("onMessage: %s", new Object[]{message});
            }
            if (outerAlive()) {
                for (SocketStatusCallback callback : WebClientPresenterImpl.getCallbacks(ins())) {
                    callback.receiveMessage(ins(), message);
                }
            }
        }

        @Override
        public void onMessage(ByteBuffer byteBuffer) {
            if (byteBuffer != null) {
                Logger.t(WebClientPresenterImpl.LOG_DEBUG).e("onMessageByteBuffer");
            }
            if (outerAlive()) {
                for (SocketStatusCallback socketStatusCallback : WebClientPresenterImpl.getCallbacks(ins())) {
                    if (byteBuffer != null) {
                        socketStatusCallback.receiveMessage(ins(), byteBuffer.array());
                    }
                }
            }
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            Logger.t(WebClientPresenterImpl.LOG_DEBUG).e("onOpen");
            if (outerAlive()) {
                for (SocketStatusCallback callback : WebClientPresenterImpl.getCallbacks(ins())) {
                    callback.connectSuccess(ins());
                }
            }
        }

        // Failures while applying SSL parameters are ignored
        @Override
        public void onSetSSLParameters(SSLParameters sslParameters) {
            try {
                super.onSetSSLParameters(sslParameters);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public synchronized void addSocketStatusCallback(SocketStatusCallback socketStatusCallback) {
        if (!this.mSocketStatusCallbacks.contains(socketStatusCallback)) {
            this.mSocketStatusCallbacks.add(socketStatusCallback);
        }
    }

    @Override
    public void connectServer(String ip, int port) {
        this.mIP = ip;
        this.mPort = port;
        realConnect(ip, port);
    }

    @Override
    public void disconnect() {
        // Clearing listeners before closing means the close events that follow notify nobody.
        synchronized (this) {
            this.mSocketStatusCallbacks.clear();
        }
        this.mSocketListener.close();
    }

    @Override
    public String getIp() {
        return this.mIP;
    }

    @Override
    public int getPort() {
        return this.mPort;
    }

    @Override
    public synchronized void removeSocketStatusCallback(SocketStatusCallback socketStatusCallback) {
        this.mSocketStatusCallbacks.remove(socketStatusCallback);
    }

    @Override
    public void sendMessage(String message) {
        if (message != null) {
            Logger.t(LOG_DEBUG).e("sendMessage: %s", new Object[]{message});
        }
        // Goes through the client made by the latest connectServer call.
        this.mSocketListener.send(message);
    }

    @Override
    public void setCertificateSSL(SSLContext sslContext) {
        this.mSSLContext = sslContext;
    }

    @Override
    public void setHeartTime(int heartTime) {
        // Negative values are ignored and keep the previous interval, while zero is accepted.
        if (heartTime >= 0) {
            this.mHeartTime = heartTime;
        }
    }

    /**
     * Returns a snapshot taken under the presenter's lock, so handlers iterate without holding it
     * and a callback that adds or removes listeners does not change the current round.
     */
    private static List<SocketStatusCallback> getCallbacks(WebClientPresenterImpl webClientPresenterImpl) {
        synchronized (webClientPresenterImpl) {
            return new ArrayList<>(webClientPresenterImpl.mSocketStatusCallbacks);
        }
    }

    private void realConnect(String ip, int port) {
        StringBuilder sb = new StringBuilder();
        // Secure scheme only when an SSL context was set
        sb.append(this.mSSLContext != null ? "wss://" : "ws://");
        sb.append(ip);
        sb.append(":");
        sb.append(port);
        // Clearing the old client's weak reference before closing it keeps its onClose from
        // reporting connectFailed to listeners for a connection that is being replaced.
        if (this.mSocketListener != null) {
            this.mSocketListener.outerIns.clear();
            this.mSocketListener.close();
        }
        this.mSocketListener = new SimpleClient(this, URI.create(sb.toString()));
        SSLContext sslContext = this.mSSLContext;
        // Uses the context's socket factory only when one was set, matching the scheme chosen
        // above.
        this.mSocketListener.setSocketFactory(sslContext != null ? sslContext.getSocketFactory() : null);
        this.mSocketListener.setConnectionLostTimeout(this.mHeartTime);
        // connect() returns without waiting; the outcome arrives later through onOpen, onError or
        // onClose.
        this.mSocketListener.connect();
    }

    @Override
    public void sendMessage(byte[] bytes) {
        // Sends the array as one binary frame, without the logging done by the text overload.
        this.mSocketListener.send(bytes);
    }
}
