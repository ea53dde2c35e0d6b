/*
 * Click handler for a what's-new banner on the home section list. Both ids run identical code. The
 * click is logged as a try-banner event, and then, only if the banner's actionEnable is set, it
 * either asks MainActivity to request location permission or, from any other context, opens
 * LumiActivity directly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quadeno.zalo.assistant.smarthome.ui.activity.LumiActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.MainActivity;

import app.model.WhatNewDetail;
import app.home.adapter.HomeSectionAdapter;
import alexa.smarthome.parser.AnalyticsLogger;

public final class HomeNavigationListener implements View.OnClickListener {
   public final Object adapter;
   public final Object item;
   public final int id;

   public HomeNavigationListener(int id, Object adapter, Object item) {
      super();
      this.id = id;
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      switch (this.id) {
         case 0:
            // Logging happens before the actionEnable check, so clicks on banners without an
            // action are still recorded.
            AnalyticsLogger.logTryBanner(((HomeSectionAdapter)this.adapter).context);
            if (((WhatNewDetail)this.item).actionEnable) {
               Context context = ((HomeSectionAdapter)this.adapter).context;
               // Inside MainActivity the permission request takes the place of the launch, and
               // what follows is left to MainActivity.
               if (context instanceof MainActivity) {
                  ((MainActivity)context).requestLocationPermission();
               } else {
                  // Outside MainActivity there is no permission step; LumiActivity is started at
                  // once from the adapter's context.
                  Intent intent = new Intent(((HomeSectionAdapter)this.adapter).context, LumiActivity.class);
                  ((HomeSectionAdapter)this.adapter).context.startActivity(intent);
               }
            }
            break;
         case 1:
            AnalyticsLogger.logTryBanner(((HomeSectionAdapter)this.adapter).context);
            if (((WhatNewDetail)this.item).actionEnable) {
               Context context = ((HomeSectionAdapter)this.adapter).context;
               if (context instanceof MainActivity) {
                  ((MainActivity)context).requestLocationPermission();
               } else {
                  Intent intent = new Intent(((HomeSectionAdapter)this.adapter).context, LumiActivity.class);
                  ((HomeSectionAdapter)this.adapter).context.startActivity(intent);
               }
            }
            break;
         default:
            throw null;
      }

   }
}
