/*
 * Glide request listener for one home skill row. It puts a loaded icon into the row's ImageView
 * itself, and on failure picks a bundled icon by the row's position.
 */
package app.home.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quadeno.zalo.assistant.R;

public final class SkillIconRequestListener
        implements RequestListener {
    public final HomeSkillAdapter.HomeSkillViewHolder holder;
    /**
     * This is the position at bind time, and the fallback choice uses it rather than where the
     * holder sits when the load ends.
     */
    public final int position;

    public SkillIconRequestListener(HomeSkillAdapter.HomeSkillViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    // Falls back to a built-in icon picked by the item position
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Positions 0 to 5 map to the music, clock, weather, smart, calendar and child icons; 6
        // and above get the util icon, so position 7 shows ic_util.
        int i = this.position;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                this.holder.icon.setImageResource(R.drawable.ic_util);
                            } else {
                                this.holder.icon.setImageResource(R.drawable.ic_child);
                            }
                        } else {
                            this.holder.icon.setImageResource(R.drawable.ic_calendar);
                        }
                    } else {
                        this.holder.icon.setImageResource(R.drawable.ic_smart);
                    }
                } else {
                    this.holder.icon.setImageResource(R.drawable.ic_weather);
                }
            } else {
                this.holder.icon.setImageResource(R.drawable.ic_clock);
            }
        } else {
            this.holder.icon.setImageResource(R.drawable.ic_music);
        }
        // Returning true tells Glide the failure is handled, so Glide applies none of its own
        // error handling to the target.
        return true;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        this.holder.icon.setImageDrawable((Drawable) resource);
        // This returns true again because the drawable was set above, so Glide does not also set
        // it on the target.
        return true;
    }
}
