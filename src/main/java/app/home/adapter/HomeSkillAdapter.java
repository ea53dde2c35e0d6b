/*
 * Shows example voice commands in a RecyclerView. Each row has the command in quotes with one part
 * in bold, an icon loaded from a URL, and a divider line. Icons load through Glide with a
 * SkillIconRequestListener, which puts the loaded image into the row or, on failure, a fixed icon
 * chosen by position. showBottomLine and the row position decide which dividers are hidden.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.request.AppRequestBuilder;
import app.image.request.AppRequestManager;
import app.helpers.Utils2;
import app.model.IntroDetail;

import com.bumptech.glide.Glide;
import com.quadeno.zalo.assistant.R;

import java.util.List;

import kotlin.text.StringsKt;

public final class HomeSkillAdapter extends RecyclerView.Adapter<HomeSkillAdapter.HomeSkillViewHolder> {
    public final Context context;
    public final boolean showBottomLine;
    public final List<IntroDetail> skills;

    public HomeSkillAdapter(Context context, List<IntroDetail> listCommand, boolean showBottomLine) {
        this.context = context;
        skills = listCommand;
        this.showBottomLine = showBottomLine;
    }

    @Override
    public final int getItemCount() {
        return skills.size();
    }

    @Override
    public final void onBindViewHolder(HomeSkillAdapter.HomeSkillViewHolder holder, int position) {
        IntroDetail item = skills.get(position);
        TextView textView = holder.text;
        // The quotes are part of the searched text, so indexes shift by one. For example, command
        // play music with highlight music gives "play music", index 6 and a bold range from 6 to
        // 11.
        String sb = "\"" + item.command + "\"";
        String highLight = item.highlight;
        SpannableString spannableString = new SpannableString(sb);
        int indexStart = StringsKt.indexOf(sb, highLight, 0, false);
        // When the highlight is not found (the search is case-sensitive), the command is shown
        // with no bold part.
        if(indexStart > -1) {
            int indexEnd = indexStart + highLight.length();
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        AppRequestBuilder builder = ((AppRequestManager)Glide.with(context)).loadUrl(item.urlIcon);
        SkillIconRequestListener listener = new SkillIconRequestListener(holder, position);
        builder.listener(listener);
        builder.into(holder.icon);
        // && binds before ||, so the last row always hides its line and, with showBottomLine,
        // every third row does too; for 7 rows that is positions 2, 5 and 6.
        if(showBottomLine && position % 3 == 2 || skills.size() - 1 == position) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final HomeSkillAdapter.HomeSkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = Utils2.inflateView(context, R.layout.item_home_skill, parent, false, "LayoutInflater.from(cont\u2026ome_skill, parent, false)");
        return new HomeSkillViewHolder(v);
    }

    public static final class HomeSkillViewHolder extends RecyclerView.ViewHolder {
        public final View bottomLine;
        public final ImageView icon;
        public final TextView text;

        public HomeSkillViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.tv_skill_info);
            text = (TextView)view;
            view = itemView.findViewById(R.id.iv_skill_icon);
            icon = (ImageView)view;
            view = itemView.findViewById(R.id.bottom_line);
            bottomLine = view;
        }
    }
}
