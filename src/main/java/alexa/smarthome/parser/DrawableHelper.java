package alexa.smarthome.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps the last avatar that loaded as filesDir/avatar.png. The home, devices and settings
 * screens read that file when the avatar URL cannot be loaded, and logout deletes it.
 */
public final class DrawableHelper {
    private DrawableHelper() {
    }

    /**
     * Writes the drawable as a PNG. A failed write is ignored, so the previous file, if any, stays.
     */
    public static void onAvatarLoaded(Context context, Drawable drawable) {
        try {
            Bitmap bitmap = toBitmap(drawable);
            File file = new File(context.getFilesDir(), "avatar.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Same as onAvatarLoaded, under the name the settings screen uses.
     */
    public static void applyAvatar(Context context, Drawable drawable) {
        onAvatarLoaded(context, drawable);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as colours, are drawn at 1x1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
