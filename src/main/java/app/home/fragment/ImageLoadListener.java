package app.home.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;

import alexa.smarthome.parser.DrawableHelper;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.custom.CircleImageView;

import m.d.a.n.a;
import m.d.a.n.n.q;
import m.d.a.r.c;
import m.d.a.r.g.h;

/**
 * Handles both image-load outcomes for the home avatar on behalf of HomeFragment.
 */
public final class ImageLoadListener implements c {
    public final HomeFragment fragment;

    /**
     * Hands control back to the fragment's loadAvatar and returns true.
     */
    @Override
    public boolean a(q e, Object model, h target, boolean isFirstResource) {
        fragment.loadAvatar();
        return true;
    }

    /**
     * Shows the drawable in the home avatar view, then passes it on to
     * DrawableHelper.onAvatarLoaded.
     */
    @Override
    public boolean b(Object resource, Object model, h target, a dataSource, boolean z) {
        ((CircleImageView) fragment.findCachedView(R.id.home_avatar)).setImageDrawable((Drawable) resource);
        Context requireContext = fragment.requireContext();
        DrawableHelper.onAvatarLoaded(requireContext, (Drawable) resource);
        return true;
    }

    public ImageLoadListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }
}
