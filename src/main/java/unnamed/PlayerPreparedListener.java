/*
 * MediaPlayer prepared callback that does nothing for either shared instance, despite their names.
 * The player is left prepared but not started, and any other id throws.
 */
package unnamed;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
   public static final PlayerPreparedListener startInstance;
   public static final PlayerPreparedListener stopInstance;
   public final int id;

   public PlayerPreparedListener(int id) {
      super();
      this.id = id;
   }

   @Override
   public final void onPrepared(MediaPlayer player) {
      switch (this.id) {
         case 0:
         case 1:
            break;
         default:
            throw null;
      }

   }

   static {
      startInstance = new PlayerPreparedListener(0);
      stopInstance = new PlayerPreparedListener(1);
   }
}
