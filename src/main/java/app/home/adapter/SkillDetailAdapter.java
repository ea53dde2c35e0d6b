/*
 * Shows skill detail sections in a RecyclerView, each with a title, an icon picked from the
 * section's icon type, and a nested list of its commands. Binding maps the icon type string to a
 * drawable. It then gives the row's inner RecyclerView a fresh vertical LinearLayoutManager and a
 * SkillCommandAdapter over that section's command list. Section data is read from the list passed
 * in at construction, and nothing here changes it.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.Utils2;
import app.model.SkillDetailInfo;

import com.quadeno.zalo.assistant.R;

import java.util.List;

/**
 * Rows are display only: no click handling is set here and no callback is taken.
 */
public final class SkillDetailAdapter extends RecyclerView.Adapter<SkillDetailAdapter.DetailViewHolder> {
    public final Context context;
    public final List<SkillDetailInfo> items;

    public SkillDetailAdapter(Context context, List<SkillDetailInfo> listItem) {
        this.context = context;
        items = listItem;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(DetailViewHolder holder, int position) {
        // detail.iconType must not be null, since its hashCode is taken in the switch below.
        final SkillDetailInfo detail = items.get(position);
        holder.title.setText(detail.title);
        ImageView iconHolder = holder.icon;
        // This is the default icon, kept when the type matches no case; the default branch sets
        // the same drawable.
        int iconRes = R.drawable.ic_cmd_media_info;
        String type = detail.iconType;
        // The hash code only narrows the choice to one case; the equals check inside confirms the
        // exact string, so a different string that shares a hash keeps the default icon set above.
        switch(type.hashCode()) {
            // Cases are ordered by hash value, not by name. A new type needs its own case with the
            // String hash of its name and the same equals guard, or it falls to the default.
            case -2039763881:
                if(type.equals("calendar_holiday")) {
                    iconRes = R.drawable.ic_cmd_calendar_holiday;
                }
                break;
            case -1820326186:
                if(type.equals("finance_currency")) {
                    iconRes = R.drawable.ic_cmd_finance_currency;
                }
                break;
            case -1769163421:
                if(type.equals("info_weather")) {
                    iconRes = R.drawable.ic_cmd_info_weather;
                }
                break;
            case -1758123180:
                if(type.equals("knowledge_organization")) {
                    iconRes = R.drawable.ic_cmd_knowledge_organization;
                }
                break;
            case -1705060752:
                if(type.equals("calendar_countdown")) {
                    iconRes = R.drawable.ic_cmd_calendar_countdown;
                }
                break;
            case -1233117109:
                if(type.equals("util_folktale")) {
                    iconRes = R.drawable.ic_cmd_media_folktale;
                }
                break;
            case -956991688:
                if(type.equals("alarm_edit")) {
                    iconRes = R.drawable.ic_cmd_alarm_edit;
                }
                break;
            case -956539909:
                if(type.equals("alarm_time")) {
                    iconRes = R.drawable.ic_cmd_alarm_time;
                }
                break;
            case -899658848:
                if(type.equals("util_random")) {
                    iconRes = R.drawable.ic_cmd_util_random;
                }
                break;
            // Matching is exact and case-sensitive, so smartdevice_onOff must arrive with the
            // capital O; smartdevice_onoff would keep the default icon.
            case -661618640:
                if(type.equals("smartdevice_onOff")) {
                    iconRes = R.drawable.ic_cmd_smartdevice_on_off;
                }
                break;
            case -658230868:
                if(type.equals("smartdevice_scene")) {
                    iconRes = R.drawable.ic_cmd_smartdevice_scene;
                }
                break;
            case -489266860:
                if(type.equals("info_covid")) {
                    iconRes = R.drawable.ic_cmd_info_covid;
                }
                break;
            case -443918334:
                if(type.equals("media_control")) {
                    iconRes = R.drawable.ic_cmd_media_control;
                }
                break;
            case -172796237:
                if(type.equals("alarm_remind")) {
                    iconRes = R.drawable.ic_cmd_alarm_remind;
                }
                break;
            // knowledge_concept gets ic_cmd_media_info, the same drawable as media_info and
            // unmatched types, so changing that drawable changes all three.
            case -144233561:
                if(type.equals("knowledge_concept")) {
                    iconRes = R.drawable.ic_cmd_media_info;
                }
                break;
            case -94660399:
                if(type.equals("util_automate")) {
                    iconRes = R.drawable.ic_cmd_util_automate;
                }
                break;
            // knowledge_art is shown with ic_cmd_knowledge_concept; no case here maps
            // knowledge_concept itself to that drawable.
            case 76129058:
                if(type.equals("knowledge_art")) {
                    iconRes = R.drawable.ic_cmd_knowledge_concept;
                }
                break;
            case 161939211:
                if(type.equals("knowledge_sites")) {
                    iconRes = R.drawable.ic_cmd_knowledge_sites;
                }
                break;
            case 252480469:
                if(type.equals("media_volume")) {
                    iconRes = R.drawable.ic_cmd_media_volume;
                }
                break;
            case 295748005:
                if(type.equals("finance_gold")) {
                    iconRes = R.drawable.ic_cmd_finance_gold;
                }
                break;
            case 345382364:
                if(type.equals("knowledge_famous")) {
                    iconRes = R.drawable.ic_cmd_knowledge_famous;
                }
                break;
            case 394565347:
                if(type.equals("alarm_alarm")) {
                    iconRes = R.drawable.ic_cmd_alarm_alarm;
                }
                break;
            case 411427107:
                if(type.equals("alarm_state")) {
                    iconRes = R.drawable.ic_cmd_alarm_state;
                }
                break;
            case 548518671:
                if(type.equals("knowledge_administrative")) {
                    iconRes = R.drawable.ic_cmd_knowledge_administrative;
                }
                break;
            case 721304245:
                if(type.equals("calendar_lunar")) {
                    iconRes = R.drawable.ic_cmd_calendar_lunar;
                }
                break;
            case 765245118:
                if(type.equals("calculation_math")) {
                    iconRes = R.drawable.ic_cmd_calculation_math;
                }
                break;
            case 765495610:
                if(type.equals("calculation_unit")) {
                    iconRes = R.drawable.ic_cmd_calculation_unit;
                }
                break;
            case 1231461316:
                if(type.equals("info_news")) {
                    iconRes = R.drawable.ic_cmd_info_news;
                }
                break;
            case 1773456043:
                if(type.equals("util_spell")) {
                    iconRes = R.drawable.ic_cmd_util_spell;
                }
                break;
            case 1939536937:
                if(type.equals("media_info")) {
                    iconRes = R.drawable.ic_cmd_media_info;
                }
                break;
            case 1939717573:
                if(type.equals("media_open")) {
                    iconRes = R.drawable.ic_cmd_media_open;
                }
                break;
            case 2132194941:
                if(type.equals("smartdevice_control")) {
                    iconRes = R.drawable.ic_cmd_smartdevice_control;
                }
                break;
            default:
                // Taken when the hash matches no case, such as a misspelt type name. The value
                // equals the initial one, so every non-matching path ends on ic_cmd_media_info.
                iconRes = R.drawable.ic_cmd_media_info;
                break;
        }
        // Set once after the switch, so every path, matched or not, replaces any icon left from a
        // row this holder showed before.
        iconHolder.setImageResource(iconRes);

        // The nested list gets a new layout manager and adapter on every bind, so a recycled row
        // shows only the commands of the section now bound to it.
        holder.commandList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        SkillCommandAdapter commandAdapter = new SkillCommandAdapter(context, detail.listCommand);
        holder.commandList.setAdapter(commandAdapter);
    }

    @Override
    public final SkillDetailAdapter.DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = Utils2.inflateView(context, R.layout.item_skill_detail_info, parent, false, "LayoutInflater.from(cont\u2026tail_info, parent, false)");
        return new SkillDetailAdapter.DetailViewHolder(v);
    }

    /**
     * Holds the row's title, icon and inner command list views, looked up once when the row is
     * created.
     */
    public static final class DetailViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final RecyclerView commandList;
        public final ImageView icon;

        public DetailViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.tv_title);
            this.title = (TextView)view;
            view = itemView.findViewById(R.id.rv_list_command);
            this.commandList = (RecyclerView)view;
            view = itemView.findViewById(R.id.iv_title);
            this.icon = (ImageView)view;
        }
    }
}
