/*
 * Receives connection outcomes and incoming text or binary messages from a presenter, which passes
 * itself first so one callback can serve several presenters.
 */
package com.quadeno.zalo.assistant.harmansetup.websocket.callback;

import com.quadeno.zalo.assistant.harmansetup.websocket.base.WebBasePresenter;

public interface SocketStatusCallback {
    void connectFailed(WebBasePresenter webBasePresenter);

    void connectSuccess(WebBasePresenter webBasePresenter);

    void receiveMessage(WebBasePresenter server, String message);

    void receiveMessage(WebBasePresenter server, byte[] bytes);
}
