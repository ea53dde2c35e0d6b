/*
 * Extends the base presenter contract with the client-side steps of connecting to an address and
 * setting the heartbeat interval.
 */
package com.quadeno.zalo.assistant.harmansetup.websocket.contract;

import com.quadeno.zalo.assistant.harmansetup.websocket.base.WebBasePresenter;

public interface WebClientPresenter extends WebBasePresenter {

    void connectServer(String ip, int port);

    void setHeartTime(int heartTime);
}
