/*
 * Handles the options popup on the device screen, where the id picks the menu entry and every
 * branch first dismisses the popup. Ids 0 and 1 need a connected network. Id 0 opens
 * ManufactureActivity, and id 1 asks the smart-home presenter to link the manufacturer stored in
 * session data. Ids 2 and 3 open CreateRoomActivity for the home currently shown in tv_my_home, in
 * normal and zone mode respectively, or show a fixed text message when no home is selected.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.activity.CreateRoomActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ManufactureActivity;
import com.quadeno.zalo.assistant.smarthome.ui.custom.OptionTextView;

import app.client.shared.core.common.AppUtils2;
import app.model.DeviceStructure;
import app.model.ParcelableDevice;
import app.home.fragment.DeviceFragment;
import alexa.smarthome.parser.ControlMode;

public final class HomeOptionsListener implements View.OnClickListener {
   public final Object fragment;
   public final Object popup;
   public final int id;

   public HomeOptionsListener(int id, Object fragment, Object popup) {
      super();
      this.id = id;
      this.fragment = fragment;
      this.popup = popup;
   }

   @Override
   public final void onClick(final View view) {
      switch (this.id) {
         case 0: {
            ((PopupWindow)this.popup).dismiss();
            Fragment homeFragment = (DeviceFragment)this.fragment;
            // requireContext throws IllegalStateException if the fragment is no longer attached,
            // so this branch assumes the fragment is still on screen.
            Context context = homeFragment.requireContext();
            // 0: no network, 1: cellular, 2: wifi, 3: vpn, -1: other transport
            int networkType;
            NetworkCapabilities capabilities;
            detect: {
               hasCapabilities: {
                  Object service = context.getSystemService("connectivity");
                  ConnectivityManager connectivityManager = (ConnectivityManager)service;
                  // No connectivity service or no capabilities for the active network leaves
                  // networkType at 0.
                  if (service != null) {
                     Network network = connectivityManager.getActiveNetwork();
                     capabilities = connectivityManager.getNetworkCapabilities(network);
                     if (capabilities != null) {
                        break hasCapabilities;
                     }
                  }

                  networkType = 0;
                  break detect;
               }

               // Transports are checked wifi, then cellular, then vpn; the first one present
               // decides the code.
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
            // Both 0 and -1 count as offline, so a network using only some other transport still
            // shows the not-connected message.
            if (networkType > 0) {
               connected = true;
            } else {
               connected = false;
            }

            Context currentContext = homeFragment.requireContext();
            if (connected) {
               // The activity opens from the fragment's context, which is only reached while the
               // fragment is attached.
               currentContext.startActivity(new Intent(homeFragment.requireContext(), ManufactureActivity.class));
            } else {
               AppUtils2.showMessage(currentContext, R.string.network_not_connect);
            }
            break;
         }
         case 1: {
            ((PopupWindow)this.popup).dismiss();
            Context context = ((DeviceFragment)this.fragment).requireContext();
            // 0: no network, 1: cellular, 2: wifi, 3: vpn, -1: other transport
            int networkType;
            NetworkCapabilities capabilities;
            detect: {
               hasCapabilities: {
                  Object service = context.getSystemService("connectivity");
                  ConnectivityManager connectivityManager = (ConnectivityManager)service;
                  if (service != null) {
                     Network network = connectivityManager.getActiveNetwork();
                     capabilities = connectivityManager.getNetworkCapabilities(network);
                     if (capabilities != null) {
                        break hasCapabilities;
                     }
                  }

                  networkType = 0;
                  break detect;
               }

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
            if (networkType > 0) {
               connected = true;
            } else {
               connected = false;
            }

            DeviceFragment deviceFragment = (DeviceFragment)this.fragment;
            // When offline, the message is shown and break leaves the switch before any linking is
            // attempted.
            if (!connected) {
               AppUtils2.showMessage(deviceFragment.getContext(), R.string.network_not_connect);
               break;
            }

            // If session data holds no manufacturer, nothing happens and no message is shown.
            ParcelableDevice device = deviceFragment.getSessionData().getManufacture();
            if (device != null) {
               ((DeviceFragment)this.fragment).getSmartHomePresenter().linkManufacturer(device, 1);
            }
            break;
         }
         case 2:
            ((PopupWindow)this.popup).dismiss();
            // requireView throws if the fragment has no view. A null current item in tv_my_home
            // means no home is selected, which leads to the message branch.
            if (((OptionTextView)((DeviceFragment)this.fragment).requireView().findViewById(R.id.tv_my_home)).getCurrentItem() != null) {
               DeviceStructure currentItem = ((OptionTextView)((DeviceFragment)this.fragment).requireView().findViewById(R.id.tv_my_home)).getCurrentItem();
               CreateRoomActivity.Companion companion = CreateRoomActivity.Companion;
               Context context = ((DeviceFragment)this.fragment).requireContext();
               // Opens room creation in NORMAL mode for the selected home's structureId.
               companion.start(context, ControlMode.NORMAL, currentItem.structureId, true);
            } else {
               AppUtils2.showMessageText(((DeviceFragment)this.fragment).requireContext(), "Hiện không có nhà");
            }
            break;
         case 3:
            ((PopupWindow)this.popup).dismiss();
            // Same as branch 2, except the room screen opens in ZONE mode.
            if (((OptionTextView)((DeviceFragment)this.fragment).requireView().findViewById(R.id.tv_my_home)).getCurrentItem() != null) {
               DeviceStructure currentItem = ((OptionTextView)((DeviceFragment)this.fragment).requireView().findViewById(R.id.tv_my_home)).getCurrentItem();
               CreateRoomActivity.Companion companion = CreateRoomActivity.Companion;
               Context context = ((DeviceFragment)this.fragment).requireContext();
               companion.start(context, ControlMode.ZONE, currentItem.structureId, true);
            } else {
               AppUtils2.showMessageText(((DeviceFragment)this.fragment).requireContext(), "Hiện không có nhà");
            }
            break;
         default:
            throw null;
      }

   }
}
