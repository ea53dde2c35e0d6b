/*
 * Shows the list of skill categories in a RecyclerView. Each row has the skill title, its first
 * sample command in quotes, and an icon chosen from the skill type. Taps go through a
 * SkillClickHandler, which passes the row's SkillInfo to the callback given at construction. The
 * type-to-icon switch keeps the search icon for only two types and gives the util icon to every
 * type it does not name.
 */
package app.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.Utils2;
import app.model.SkillInfo;

import com.quadeno.zalo.assistant.R;

import java.util.List;

public final class SkillListAdapter
        extends RecyclerView.Adapter<SkillListAdapter.SkillViewHolder> {
    public final Context context;
    public final SkillListAdapter.OnSkillSelectListener listener;
    public final List<SkillInfo> skills;

    public SkillListAdapter(Context context, List<SkillInfo> listItem, SkillListAdapter.OnSkillSelectListener callback) {
        this.context = context;
        skills = listItem;
        listener = callback;
    }

    @Override
    public final int getItemCount() {
        return skills.size();
    }

    @Override
    public final void onBindViewHolder(SkillListAdapter.SkillViewHolder holder, int position) {
        SkillInfo info = skills.get(position);
        holder.name.setText(info.title);
        // This stays empty unless the first detail has at least one command, so a skill with no
        // details, or whose first detail has none, gets a blank description.
        String detailSkill = "";
        if(!info.listSkillDetail.isEmpty() && !info.listSkillDetail.get(0).listCommand.isEmpty()) {
            detailSkill = info.listSkillDetail.get(0).listCommand.get(0);
        }
        TextView textView = holder.description;
        // Only a non-empty command is wrapped in quotes, so what time is it becomes "what time is
        // it". Otherwise the text is cleared, so a recycled row shows nothing old.
        String content = !TextUtils.isEmpty(detailSkill) ?  "\"" + detailSkill + "\"" : "";
        textView.setText(content);

        ImageView imageView = holder.icon;
        // This icon is kept only for qa and knowledge, whose cases change nothing on a match;
        // every other path below sets a type icon or ic_util.
        int iconRes = R.drawable.ic_skill_search;
        String sType = info.skillType;
        // skillType must not be null, since its hashCode is taken. Each case confirms the exact
        // string with equals before using the type icon.
        switch(sType.hashCode()) {
            case -934682935:
                if(sType.equals("calculation"))
                    iconRes = R.drawable.ic_calculation;
                else
                    iconRes = R.drawable.ic_util;
                break;
            case -853258278:
                if(sType.equals("finance"))
                    iconRes = R.drawable.ic_finance;
                else
                    iconRes = R.drawable.ic_util;
                break;
            case -178324674:
                if(sType.equals("calendar"))
                    iconRes = R.drawable.ic_calendar;
                else
                    iconRes = R.drawable.ic_util;
                break;
            case 3600:
                // qa leaves ic_skill_search in place, while another string with this hash gets
                // ic_util.
                if(!sType.equals("qa"))
                    iconRes = R.drawable.ic_util;
                break;
            case 104263205:
                if(sType.equals("music"))
                    iconRes = R.drawable.ic_music;
                else
                    iconRes = R.drawable.ic_util;
                break;
            case 3600386:
                // This case sets ic_util without checking the string, the same result as the
                // default.
                iconRes = R.drawable.ic_util;
                break;
            case 1659526655:
                if(sType.equals("children"))
                    iconRes = R.drawable.ic_skill_children;
                else
                    iconRes = R.drawable.ic_util;
                break;
            case 1526802196:
                if(sType.equals("daily_info"))
                    iconRes = R.drawable.ic_daily_info;
                else
                    iconRes = R.drawable.ic_util;
                break;
            case 92895825:
                if(sType.equals("alarm"))
                    iconRes = R.drawable.ic_clock;
                else
                    iconRes = R.drawable.ic_util;
                break;
            case -17598113:
                if(sType.equals("smartdevice"))
                    iconRes = R.drawable.ic_skill_smart_device;
                else
                    iconRes = R.drawable.ic_util;
                break;
            case 1549887614:
                if(!sType.equals("knowledge"))
                    iconRes = R.drawable.ic_util;
                break;
            default:
                iconRes = R.drawable.ic_util;
        }
        imageView.setImageResource(iconRes);
        // A new handler on every bind ties the click to the skill now shown in this row.
        holder.itemView.setOnClickListener(new SkillClickHandler(this, info));
    }

    @Override
    public final SkillListAdapter.SkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = Utils2.inflateView(context, R.layout.item_skill_info, parent, false, "LayoutInflater.from(cont\u2026kill_info, parent, false)");
        return new SkillListAdapter.SkillViewHolder(v);
    }

    public interface OnSkillSelectListener {
        void onSkillSelected(SkillInfo skill);
    }

    public static final class SkillViewHolder extends RecyclerView.ViewHolder {
        public final TextView description;
        public final ImageView icon;
        public final TextView name;

        public SkillViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.iv_skill_info);
            icon = (ImageView)view;
            view = itemView.findViewById(R.id.tv_skill_info);
            name = (TextView)view;
            view = itemView.findViewById(R.id.tv_skill_info_sub);
            description = (TextView)view;
        }
    }

}
