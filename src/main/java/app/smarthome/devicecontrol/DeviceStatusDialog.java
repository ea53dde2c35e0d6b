/*
 * Builds a full-screen bottom sheet that shows one device's name, room, settings text, icon,
 * status and power switch. The constructor only sets up the window and caches the layout's views.
 * The device, listener, settings and roomInfo fields are not assigned there, so they stay null
 * until set. DeviceActionClickListener and PowerSwitchListener read listener from this dialog and
 * skip calling it while it is null. The close icon dismisses the sheet.
 */
package app.smarthome.devicecontrol;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quadeno.zalo.assistant.R;

import app.home.fragment.StructureListener;
import app.model.DeviceStateHolder;
import app.model.DeviceStructure;
import app.model.Endpoint;
import app.model.Room2;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceStatusDialog extends BottomSheetDialog {
    public Endpoint device;
    public final ImageView deviceIconView;
    public final TextView deviceNameView;
    public final View progressBar;
    public final TextView roomNameView;
    public final View controlContainer;
    public StructureListener listener;
    public final TextView settingsView;
    public final TextView statusView;
    public final ImageView statusIcon;
    public final SwitchCompat powerSwitch;
    public final DeviceStateHolder sessionData;
    /**
     * Passed unchanged, with roomInfo, to onItemsLoaded by DeviceActionClickListener.
     */
    public Room2 settings;
    public DeviceStructure roomInfo;

    public DeviceStatusDialog(Context context, DeviceStateHolder deviceStateHolder) {
        super(context, R.style.SheetDialog);
        this.sessionData = deviceStateHolder;
        // Feature 1 is Window.FEATURE_NO_TITLE, and Android requires window features to be
        // requested before setContentView, so this call must stay ahead of it.
        requestWindowFeature(1);
        setContentView(R.layout.layout_device_status);
        Window window = getWindow();
        Intrinsics.checkNotNull(window);
        // ColorDrawable(0) is fully transparent, so only the layout's own backgrounds are drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        Window layoutWindow = getWindow();
        Intrinsics.checkNotNull(layoutWindow);
        // Both -1 values are MATCH_PARENT, so the window fills the screen in width and height.
        layoutWindow.setLayout(-1, -1);
        View tvDeviceName = findViewById(R.id.tv_device_name);
        // A layout missing any of these required ids throws NullPointerException at the matching
        // check; iv_close alone is optional and is null-checked.
        Intrinsics.checkNotNull(tvDeviceName);
        this.deviceNameView = (TextView) tvDeviceName;
        View tvRoomName = findViewById(R.id.tv_room_name);
        Intrinsics.checkNotNull(tvRoomName);
        this.roomNameView = (TextView) tvRoomName;
        View tvDeviceSetting = findViewById(R.id.tv_device_setting);
        Intrinsics.checkNotNull(tvDeviceSetting);
        this.settingsView = (TextView) tvDeviceSetting;
        View ivDeviceIcon = findViewById(R.id.iv_device_icon);
        Intrinsics.checkNotNull(ivDeviceIcon);
        this.deviceIconView = (ImageView) ivDeviceIcon;
        View deviceControlContainer = findViewById(R.id.device_control_container);
        Intrinsics.checkNotNull(deviceControlContainer);
        this.controlContainer = deviceControlContainer;
        View tvDeviceStatus = findViewById(R.id.tv_devcie_status);
        Intrinsics.checkNotNull(tvDeviceStatus);
        this.statusView = (TextView) tvDeviceStatus;
        View pbDeviceWaiting = findViewById(R.id.pb_device_waiting);
        Intrinsics.checkNotNull(pbDeviceWaiting);
        this.progressBar = pbDeviceWaiting;
        View switchDeviceStatus = findViewById(R.id.switch_device_status);
        Intrinsics.checkNotNull(switchDeviceStatus);
        this.powerSwitch = (SwitchCompat) switchDeviceStatus;
        View ivDeviceStatus = findViewById(R.id.iv_device_status);
        Intrinsics.checkNotNull(ivDeviceStatus);
        this.statusIcon = (ImageView) ivDeviceStatus;
        View ivClose = findViewById(R.id.iv_close);
        if (ivClose != null) {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    DeviceStatusDialog.this.dismiss();
                }
            });
        }
    }
}
