/*
 * Click handler for a device row in DeviceAdapter. With id 0 it classifies the active network and,
 * when connected, opens SpeakerActivity carrying the raw device JSON; otherwise it shows a
 * not-connected message. With id 1 it forwards the click to the adapter's listener, debounced
 * through a timestamp stored on the adapter. That timestamp is shared by every listener built for
 * the same adapter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SpeakerActivity;

import app.client.shared.core.common.AppUtils2;
import app.model.DeviceEndpoint;
import app.model.DeviceStructure;
import app.model.Endpoint;
import app.model.Room2;
import app.home.adapter.DeviceAdapter;

public final class DeviceClickListener implements View.OnClickListener {
   public final Object adapter;
   public final Object item;
   public final int id;

   public DeviceClickListener(int id, Object adapter, Object item) {
      super();
      this.id = id;
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      switch (this.id) {
         case 0:
            Context context = ((DeviceAdapter)this.adapter).context;
            // 0: no network, 1: cellular, 2: wifi, 3: vpn, -1: other transport
            int networkType;
            NetworkCapabilities capabilities;
            detect: {
               hasCapabilities: {
                  Object service = context.getSystemService("connectivity");
                  ConnectivityManager connectivityManager = (ConnectivityManager)service;
                  // A null connectivity service or null capabilities both fall through to
                  // networkType 0.
                  if (service != null) {
                     capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                     if (capabilities != null) {
                        break hasCapabilities;
                     }
                  }

                  networkType = 0;
                  break detect;
               }

               // Transports are tested in the order wifi, cellular, vpn, and the first match wins,
               // so a network reporting both wifi and vpn gets 2.
               if (capabilities.hasTransport(1)) {
                  networkType = 2;
                  break detect;
               }

               if (capabilities.hasTransport(0)) {
                  networkType = 1;
                  break detect;
               }

               if (capabilities.hasTransport(4)) {
                  networkType = 3;
                  break detect;
               }

               networkType = -1;
            }

            boolean connected;
            // Only positive codes count as connected. A network with no capabilities (0) and one
            // with none of the three tested transports (-1) both lead to the not-connected
            // message.
            if (networkType > 0) {
               connected = true;
            } else {
               connected = false;
            }

            if (connected) {
               DeviceAdapter deviceAdapter = (DeviceAdapter)this.adapter;
               Context adapterContext = deviceAdapter.context;
               // The item must be a DeviceEndpoint; any other Endpoint subtype fails this cast.
               DeviceEndpoint endpoint = (DeviceEndpoint)((Endpoint)this.item);
               Room2 room = deviceAdapter.room;
               DeviceStructure structure = deviceAdapter.structure;
               Intent intent = new Intent(adapterContext, SpeakerActivity.class);
               intent.putExtra("raw_device", endpoint.rawString);
               // Room and structure extras are optional. Only the device JSON is always
               // sent.
               if (room != null) {
                  intent.putExtra("raw_room", room.rawString);
               }

               if (structure != null) {
                  intent.putExtra("raw_structure", structure.rawString);
               }

               // The intent is started from the adapter's context with no new-task flag, so that
               // context needs to be able to start activities directly.
               adapterContext.startActivity(intent);
            } else {
               AppUtils2.showMessage(((DeviceAdapter)this.adapter).context, R.string.network_not_connect);
            }
            break;
         case 1:
            long now = System.currentTimeMillis();
            // Clicks within 1000 ms of the last accepted one on this adapter are dropped. For
            // example, with a stored timestamp of 5000, a click at 5800 is ignored and a click at
            // 6000 passes.
            if (now - ((DeviceAdapter)this.adapter).timestamp >= 1000L) {
               ((DeviceAdapter)this.adapter).timestamp = System.currentTimeMillis();
               DeviceAdapter deviceAdapter = (DeviceAdapter)this.adapter;
               DeviceAdapter.DeviceListener listener = deviceAdapter.listener;
               // The timestamp is already updated by this point, so a click made while no listener
               // is set still starts a new one-second window.
               if (listener != null) {
                  Endpoint endpoint = (Endpoint)this.item;
                  listener.onDeviceClick(endpoint, deviceAdapter.room, deviceAdapter.structure);
               }
            }
            break;
         default:
            throw null;
      }
   }
}
