/*
 * Glide listener for HomeFragment's avatar. On success it puts the drawable into the home_avatar
 * CircleImageView and passes it to DrawableHelper.onAvatarLoaded; on failure it calls the
 * fragment's loadAvatar.
 */
package app.home.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;

import alexa.smarthome.parser.DrawableHelper;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.custom.CircleImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final HomeFragment fragment;

    /**
     * Returning true marks the failure as handled, so Glide skips its own error handling for the
     * target.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        fragment.loadAvatar();
        return true;
    }

    /**
     * Returning true stops Glide from setting the drawable on the target itself; the view is
     * updated here instead.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean z) {
        ((CircleImageView) fragment.requireView().findViewById(R.id.home_avatar)).setImageDrawable((Drawable) resource);
        Context requireContext = fragment.requireContext();
        DrawableHelper.onAvatarLoaded(requireContext, (Drawable) resource);
        return true;
    }

    public ImageLoadListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }
}
