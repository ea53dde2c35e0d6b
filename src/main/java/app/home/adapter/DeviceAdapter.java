/*
 * Shows the devices of one DeviceGroup as list or grid cards, reading items from the group rather
 * than from ListAdapter's submitted list. Each bind picks one of three card kinds: a speaker card
 * for DeviceEndpoint items, a power-switch card when the first power controller capability is
 * supported, or a scene or category-label card otherwise. Live state comes from the shared
 * DeviceStateHolder, keyed by endpoint id. Taps go to click listeners built with this adapter and
 * the endpoint. Every bound holder is also recorded by position in the holders map.
 */
package app.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;

import java.util.HashMap;
import java.util.Iterator;

import alexa.smarthome.parser.DeviceJsonParser;
import app.helpers.Utils;
import app.model.AlexaCapability;
import app.model.AudioPlayerInfo;
import app.model.AVSConnectionState;
import app.model.CapabilitySupport;
import app.model.DeviceEndpoint;
import app.model.DeviceGroup;
import app.model.DeviceStateHolder;
import app.model.DeviceStructure;
import app.model.Endpoint;
import app.model.EndpointState;
import app.model.OnOffState;
import app.model.PlaybackState;
import app.model.Room2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DeviceClickListener;

public final class DeviceAdapter extends ListAdapter {
    public long timestamp;
    public final Context context;
    /**
     * Source of every item; replaced through setDeviceContainer, which sends no change
     * notification of its own.
     */
    public DeviceGroup deviceContainer;
    public final Room2 room;
    public final DeviceStructure structure;
    public final DeviceStateHolder sessionData;
    public final DeviceListener listener;
    public final int position;
    public final boolean gridMode;
    /**
     * Maps each adapter position to the holder most recently bound there; entries are only added
     * or overwritten in this class, never removed.
     */
    public final HashMap<Integer, DeviceViewHolder> holders;

    /**
     * Views of one device card. All but speakerStatus are checked non-null at construction, so
     * both item layouts must define them. speakerStatus is checked at bind time instead, and every
     * bind branch uses it.
     */
    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final View statusContainer;
        public final ImageView switchStatus;
        public final ImageView statusIcon;
        public final View progressBar;
        public final TextView statusText;
        public final TextView sceneName;
        public final TextView speakerStatus;

        public DeviceViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.iv_device_icon);
            Intrinsics.checkNotNull(findViewById);
            this.icon = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_device_name);
            Intrinsics.checkNotNull(findViewById2);
            this.name = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.device_status_container);
            Intrinsics.checkNotNull(findViewById3);
            this.statusContainer = findViewById3;
            View findViewById4 = view.findViewById(R.id.switch_device_status);
            Intrinsics.checkNotNull(findViewById4);
            this.switchStatus = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.iv_device_status);
            Intrinsics.checkNotNull(findViewById5);
            this.statusIcon = (ImageView) findViewById5;
            View findViewById6 = view.findViewById(R.id.pb_device_waiting);
            Intrinsics.checkNotNull(findViewById6);
            this.progressBar = findViewById6;
            View findViewById7 = view.findViewById(R.id.tv_devcie_status);
            Intrinsics.checkNotNull(findViewById7);
            this.statusText = (TextView) findViewById7;
            View findViewById8 = view.findViewById(R.id.tv_scene_name);
            Intrinsics.checkNotNull(findViewById8);
            this.sceneName = (TextView) findViewById8;
            this.speakerStatus = (TextView) view.findViewById(R.id.tv_speaker_status);
        }
    }

    /**
     * Receiver for taps; it may be null, and defaultsMask bit 32 forces it to be.
     */
    public interface DeviceListener {
        void onContainerClick(DeviceGroup deviceGroup, Room2 room, DeviceStructure deviceStructure, int i);

        void onDeviceClick(Endpoint endpoint, Room2 room, DeviceStructure deviceStructure);

        void onTextClick(String str);
    }

    /**
     * Kotlin-style defaults: bit 128 puts DeviceJsonParser.DEVICE_DIFF_CALLBACK in place of
     * itemCallback, bit 32 drops the listener, and bit 256 forces list mode. The callback choice
     * is written inline in super() because that call must come first. The mode argument is stored
     * in the position field.
     */
    public DeviceAdapter(Context context, DeviceGroup deviceGroup, Room2 room, DeviceStructure deviceStructure, DeviceStateHolder deviceStateHolder, DeviceListener deviceListener, int mode, DiffUtil.ItemCallback<Endpoint> itemCallback, boolean gridMode, int defaultsMask) {
        // bits of defaultsMask mark arguments left at their default values
        super((defaultsMask & 128) != 0 ? DeviceJsonParser.DEVICE_DIFF_CALLBACK : itemCallback);
        if ((defaultsMask & 32) != 0) {
            deviceListener = null;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(deviceGroup, "deviceContainer");
        Intrinsics.checkNotNullParameter(deviceStateHolder, "sessionData");
        if ((defaultsMask & 256) != 0) {
            gridMode = false;
        }
        this.context = context;
        this.deviceContainer = deviceGroup;
        this.room = room;
        this.structure = deviceStructure;
        this.sessionData = deviceStateHolder;
        this.listener = deviceListener;
        this.position = mode;
        this.gridMode = gridMode;
        this.holders = new HashMap<>();
    }

    /**
     * Kotlin callers: the diff callback and list layout left at their defaults.
     */
    public DeviceAdapter(Context context, DeviceGroup deviceGroup, Room2 room, DeviceStructure deviceStructure, DeviceStateHolder deviceStateHolder, DeviceListener deviceListener, int position) {
        // 128 | 256 = 384, so the null callback passed here is always replaced and gridMode ends
        // up false.
        this(context, deviceGroup, room, deviceStructure, deviceStateHolder, deviceListener, position, null, false, 128 | 256);
    }

    /**
     * Kotlin callers: the diff callback left at its default, gridMode given.
     */
    public DeviceAdapter(Context context, DeviceGroup deviceGroup, Room2 room, DeviceStructure deviceStructure, DeviceStateHolder deviceStateHolder, DeviceListener deviceListener, int position, boolean gridMode) {
        // Only bit 128 is set, so the given gridMode is kept while the null callback is replaced.
        this(context, deviceGroup, room, deviceStructure, deviceStateHolder, deviceListener, position, null, gridMode, 128);
    }

    @Override
    public Object getItem(int position) {
        // Reads from deviceContainer, not from ListAdapter's own list, so items and count always
        // follow the current group.
        return (Endpoint) this.deviceContainer.getDevices().get(position);
    }

    @Override
    public int getItemCount() {
        return this.deviceContainer.getDevices().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // gridMode is final, so every holder from one adapter uses the same layout; viewType is
        // not consulted.
        return this.gridMode ? new DeviceViewHolder(Utils.inflateView(this.context, R.layout.item_device_grid, parent, false, "LayoutInflater.from(cont…vice_grid, parent, false)")) : new DeviceViewHolder(Utils.inflateView(this.context, R.layout.item_device, parent, false, "LayoutInflater.from(cont…em_device, parent, false)"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(deviceViewHolder, "holder");
        Endpoint endpoint = (Endpoint) this.deviceContainer.getDevices().get(position);
        deviceViewHolder.name.setText(endpoint.getFriendlyName());
        // The name and icon are made visible and the scene text hidden on every bind, because a
        // recycled holder may last have shown a scene card.
        deviceViewHolder.name.setVisibility(View.VISIBLE);
        deviceViewHolder.icon.setVisibility(View.VISIBLE);
        deviceViewHolder.sceneName.setVisibility(View.GONE);
        // Recorded before branching, so the map receives every bound holder whatever kind of card
        // it is.
        this.holders.put(position, deviceViewHolder);
        // whether the category icon is drawn in its inactive form
        boolean inactive;
        // For non-speaker endpoints the speaker line is always hidden, and the card kind depends
        // on the power controller capability.
        if (!(endpoint instanceof DeviceEndpoint)) {
            TextView speakerStatus = deviceViewHolder.speakerStatus;
            Intrinsics.checkNotNullExpressionValue(speakerStatus, "holder.tvSpeakerStatus");
            speakerStatus.setVisibility(View.GONE);
            // only the first power controller capability decides
            boolean hasPowerSwitch = false;
            Iterator<AlexaCapability> it = endpoint.getCapabilities().iterator();
            while (it.hasNext()) {
                AlexaCapability capability = it.next();
                if (!Intrinsics.areEqual(capability.alexaInterface, "Alexa.PowerController")) {
                    continue;
                }
                CapabilitySupport capabilitySupport = capability.state;
                // A matching capability with a null state counts as unsupported, so the card falls
                // through to the scene or category branch.
                hasPowerSwitch = capabilitySupport != null && capabilitySupport.supported;
                break;
            }
            if (hasPowerSwitch) {
                deviceViewHolder.statusContainer.setVisibility(View.VISIBLE);
                EndpointState state = this.sessionData.getEndpointMap().get(endpoint.getEndpointId());
                OnOffState powerState;
                if (state != null) {
                    powerState = state.getPowerState();
                } else {
                    powerState = null;
                }
                // -1 stands for no known state: either there is no entry in the endpoint map or
                // there is no power state. Ordinals 0 and 1 pick the on and off switch images, and
                // any other ordinal goes to the waiting or error checks.
                int ordinal = powerState != null ? powerState.ordinal() : -1;
                if (ordinal == 0) {
                    deviceViewHolder.switchStatus.setVisibility(View.VISIBLE);
                    deviceViewHolder.statusIcon.setVisibility(View.GONE);
                    deviceViewHolder.progressBar.setVisibility(View.GONE);
                    deviceViewHolder.statusText.setVisibility(View.GONE);
                    deviceViewHolder.switchStatus.setImageResource(R.drawable.ic_switch_on);
                    inactive = false;
                } else if (ordinal == 1) {
                    deviceViewHolder.switchStatus.setVisibility(View.VISIBLE);
                    deviceViewHolder.statusIcon.setVisibility(View.GONE);
                    deviceViewHolder.progressBar.setVisibility(View.GONE);
                    deviceViewHolder.statusText.setVisibility(View.GONE);
                    deviceViewHolder.switchStatus.setImageResource(R.drawable.ic_switch_off);
                    inactive = true;
                } else if (ordinal != 2 && endpoint.isRecent(this.sessionData.getTimestamp())) {
                    deviceViewHolder.switchStatus.setVisibility(View.GONE);
                    deviceViewHolder.statusIcon.setVisibility(View.GONE);
                    deviceViewHolder.progressBar.setVisibility(View.VISIBLE);
                    deviceViewHolder.statusText.setVisibility(View.GONE);
                    inactive = true;
                } else {
                    deviceViewHolder.switchStatus.setVisibility(View.GONE);
                    deviceViewHolder.statusIcon.setVisibility(View.VISIBLE);
                    deviceViewHolder.progressBar.setVisibility(View.GONE);
                    deviceViewHolder.statusText.setVisibility(View.GONE);
                    deviceViewHolder.statusIcon.setImageResource(R.drawable.ic_info_red);
                    inactive = true;
                }
                // The toggle listener is rebuilt on every bind, even when the switch is hidden, so
                // it always refers to this endpoint and this holder.
                deviceViewHolder.switchStatus.setOnClickListener(new PowerToggleClickListener(this, endpoint, deviceViewHolder));
            } else {
                // A scene trigger swaps the name and icon for the scene-name text and hides the
                // status area; the reset at the top of the bind undoes this for the next item.
                if (endpoint.isSceneTrigger()) {
                    deviceViewHolder.name.setVisibility(View.GONE);
                    deviceViewHolder.icon.setVisibility(View.GONE);
                    deviceViewHolder.sceneName.setVisibility(View.VISIBLE);
                    deviceViewHolder.sceneName.setText(endpoint.getFriendlyName());
                    deviceViewHolder.statusContainer.setVisibility(View.GONE);
                } else {
                    deviceViewHolder.statusContainer.setVisibility(View.VISIBLE);
                    deviceViewHolder.switchStatus.setVisibility(View.GONE);
                    deviceViewHolder.statusIcon.setVisibility(View.GONE);
                    deviceViewHolder.progressBar.setVisibility(View.GONE);
                    deviceViewHolder.statusText.setVisibility(View.VISIBLE);
                    TextView statusText;
                    String label;
                    // Only the first category labels the card; with no categories,
                    // getCategoryLabel(null) supplies the label.
                    if (endpoint.listCategory.size() > 0) {
                        statusText = deviceViewHolder.statusText;
                        label = DeviceJsonParser.INSTANCE.getCategoryLabel(endpoint.listCategory.get(0));
                    } else {
                        statusText = deviceViewHolder.statusText;
                        label = DeviceJsonParser.INSTANCE.getCategoryLabel(null);
                    }
                    statusText.setText(label);
                }
                inactive = false;
            }
            // This branch passes mode 1 to DeviceClickListener; the speaker branch passes 0.
            deviceViewHolder.itemView.setOnClickListener(new DeviceClickListener(1, this, endpoint));
        } else {
            // Speaker card: the status text starts as the fixed label "Loa" and the switch, status
            // icon and spinner are hidden. The reported state may then swap in the now-playing
            // line or the error icon.
            DeviceEndpoint deviceEndpoint = (DeviceEndpoint) endpoint;
            deviceViewHolder.statusContainer.setVisibility(View.VISIBLE);
            deviceViewHolder.switchStatus.setVisibility(View.GONE);
            deviceViewHolder.statusIcon.setVisibility(View.GONE);
            deviceViewHolder.progressBar.setVisibility(View.GONE);
            TextView speakerStatus2 = deviceViewHolder.speakerStatus;
            Intrinsics.checkNotNullExpressionValue(speakerStatus2, "holder.tvSpeakerStatus");
            speakerStatus2.setVisibility(View.GONE);
            deviceViewHolder.statusText.setText("Loa");
            deviceViewHolder.statusText.setVisibility(View.VISIBLE);
            // Speakers are looked up by endpointId2 rather than by getEndpointId().
            EndpointState state = this.sessionData.getEndpointMap().get(deviceEndpoint.endpointId2);
            boolean showError;
            if (state != null) {
                AudioPlayerInfo audioPlayer = state.getAudioPlayer();
                AVSConnectionState connectionState = state.getAvsConnectionState();
                // A reported disconnection shows the error only when StringsKt.equals is false for the
                // note. A connected or unknown connection never shows it. The now-playing line
                // needs a non-empty song name and PLAYING.
                if (connectionState != null && !connectionState.value) {
                    // Example: a note of "kiki" matches because case is ignored, so no error shows
                    // even while the speaker is disconnected.
                    showError = !kotlin.text.StringsKt.equals(deviceEndpoint.note, "Kiki", true);
                } else {
                    showError = false;
                    if (audioPlayer != null && !TextUtils.isEmpty(audioPlayer.songName) && audioPlayer.playbackState == PlaybackState.PLAYING) {
                        deviceViewHolder.statusText.setVisibility(View.GONE);
                        TextView speakerStatus4 = deviceViewHolder.speakerStatus;
                        Intrinsics.checkNotNullExpressionValue(speakerStatus4, "holder.tvSpeakerStatus");
                        speakerStatus4.setVisibility(View.VISIBLE);
                        TextView speakerStatus5 = deviceViewHolder.speakerStatus;
                        Intrinsics.checkNotNullExpressionValue(speakerStatus5, "holder.tvSpeakerStatus");
                        speakerStatus5.setText(this.context.getString(R.string.music_song, audioPlayer.songName));
                        deviceViewHolder.speakerStatus.setTextColor(ContextCompat.getColor(this.context, R.color.alternative_color));
                        TextView speakerStatus6 = deviceViewHolder.speakerStatus;
                        Intrinsics.checkNotNullExpressionValue(speakerStatus6, "holder.tvSpeakerStatus");
                        // Selected state lets a single-line text view scroll as a marquee when its
                        // layout enables that.
                        speakerStatus6.setSelected(true);
                    } else {
                        deviceViewHolder.statusText.setVisibility(View.VISIBLE);
                        TextView speakerStatus3 = deviceViewHolder.speakerStatus;
                        Intrinsics.checkNotNullExpressionValue(speakerStatus3, "holder.tvSpeakerStatus");
                        speakerStatus3.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no state reported yet, the error needs both a note other than "Kiki" and an
                // endpoint that is not isRecent; a recent speaker keeps the plain label.
                showError = !kotlin.text.StringsKt.equals(deviceEndpoint.note, "Kiki", true) && !deviceEndpoint.isRecent(this.sessionData.getTimestamp());
            }
            // showError is false whenever the now-playing line was set, so the error only ever
            // replaces the plain label.
            if (showError) {
                deviceViewHolder.statusText.setVisibility(View.GONE);
                TextView speakerStatus7 = deviceViewHolder.speakerStatus;
                Intrinsics.checkNotNullExpressionValue(speakerStatus7, "holder.tvSpeakerStatus");
                speakerStatus7.setVisibility(View.GONE);
                deviceViewHolder.statusIcon.setVisibility(View.VISIBLE);
                deviceViewHolder.statusIcon.setImageResource(R.drawable.ic_info_red);
            }
            deviceViewHolder.itemView.setOnClickListener(new DeviceClickListener(0, this, endpoint));
            // Speaker icons are always drawn in their active form.
            inactive = false;
        }
        ImageView icon;
        int iconId;
        // Without a category, the icon is always the active fallback whatever inactive says; with
        // one, inactive chooses the off form. Example: a switch card with ordinal 1 draws its
        // first category's inactive icon.
        if (endpoint.listCategory.size() > 0) {
            icon = deviceViewHolder.icon;
            iconId = DeviceJsonParser.INSTANCE.getCategoryIcon(endpoint.listCategory.get(0), inactive);
        } else {
            icon = deviceViewHolder.icon;
            iconId = DeviceJsonParser.INSTANCE.getCategoryIcon(null, false);
        }
        icon.setImageResource(iconId);
    }

    /**
     * Swaps the group that getItem, getItemCount and later binds read. No change notification is
     * sent here, so the caller has to trigger one before visible rows update.
     */
    public final void setDeviceContainer(DeviceGroup deviceGroup) {
        Intrinsics.checkNotNullParameter(deviceGroup, "<set-?>");
        this.deviceContainer = deviceGroup;
    }
}
