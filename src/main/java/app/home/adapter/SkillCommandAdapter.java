/*
 * Shows a list of command strings, one per row, each wrapped in double quotes. The given list is
 * held directly, and its size gives the row count. Rows have no click handling.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;

import java.util.List;

import app.helpers.Utils;
import kotlin.jvm.internal.Intrinsics;

public final class SkillCommandAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<String> commands;

    /**
     * Caches the command text view; checkNotNull fails at once if the row layout lacks
     * tv_skill_command.
     */
    public static final class CommandViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public CommandViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.tv_skill_command);
            Intrinsics.checkNotNull(findViewById);
            this.text = (TextView) findViewById;
        }
    }

    /**
     * Keeps the given list itself, so later edits to it appear only after the caller notifies the
     * adapter.
     */
    public SkillCommandAdapter(Context context, List<String> list) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "listCommand");
        this.context = context;
        this.commands = list;
    }

    @Override
    public int getItemCount() {
        return this.commands.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new CommandViewHolder(Utils.inflateView(this.context, R.layout.item_skill_command, parent, false, "LayoutInflater.from(cont…l_command, parent, false)"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommandViewHolder commandViewHolder = (CommandViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(commandViewHolder, "holder");
        // The quoted text is built on each bind. Example: the command play music is shown as "play
        // music", quotes included.
        commandViewHolder.text.setText(Utils.newStringBuilder("\"").append(this.commands.get(position)).append("\"").toString());
    }
}
