/*
 * Records each user action twice: the log method sends a Firebase Analytics event with an empty
 * Bundle, then raises a local per-action counter through logAction. Counters live in logTbl of the
 * shared ActionLogStore, which logAction or buildActionLogJson creates on first use.
 * buildActionLogJson later reads the counters for the names in actionNames and wraps the positive
 * ones under app_kiki_log. Analytics failures are swallowed, so the local count is still taken.
 */
package alexa.smarthome.parser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsLogger {

    /**
     * Holds the names that buildActionLogJson reads back. A count stored under any other name is
     * kept but never reported. Every action passed by the log methods here appears in this list.
     */
    public static final String[] actionNames = {
            "login_za",
            "setup_lumi_spk",
            "lnk_lumi_spk",
            "setup_lumi_spk_loc",
            "setup_lumi_spk_room",
            "skip_setup_lumi_spk_room",
            "setup_lumi_spk_suc",
            "unlnk_lumi_spk",
            "setup_har_spk",
            "setup_har_spk_suc",
            "unlnk_har_spk",
            "lnk_lumi_home",
            "lnk_lumi_home_suc",
            "lnk_lumi_home_loc",
            "resync_lumi_home",
            "lnk_lumi_home_dev_room",
            "unlnk_lumi_home",
            "try_banner",
            "try_home_skill",
            "view_more_skill",
            "try_skill_list",
            "op_kiki",
            "use_kiki",
            "edit_home",
            "edit_home_loc",
            "edit_room",
            "edit_room_add_dev",
            "del_room",
            "edit_dev",
            "edit_dev_set_room",
            "edit_spk_night",
            "ctrl_light",
            "ctrl_air_con",
            "ctrl_curtain",
            "ctrl_fan",
            "ctrl_switch",
            "ctrl_plug",
            "ctrl_spk",
            "ctrl_music",
            "ctrl_oth_devs",
            "total_ctrl_devs",
            "create_room",
            "create_zone",
            "set_pre_loc",
            "set_gps_loc"
    };

    /**
     * Every log method follows this pattern. A null context skips only the Firebase event, and any
     * Throwable from Firebase is ignored, so logAction always runs afterwards.
     */
    public static final void logCreateRoom(Context context) {
        try {
            // logAnalyticsEvent
            Context c = context;
            Bundle bundle = new Bundle();
            if (c != null) {
                FirebaseAnalytics.getInstance(c).logEvent("create_room", bundle);
            }
        } catch (Throwable ignore) {
        }

        // logAnalyticsAction
        logAction(context, "create_room");
    }

    public static final void logCreateZone(Context context) {
        try{
            // logAnalyticsEvent
            Context c = context;
            Bundle bundle = new Bundle();
            if (c != null) {
                FirebaseAnalytics.getInstance(c).logEvent("create_zone", bundle);
            }
        } catch (Throwable ignore) {
        }
        logAction(context, "create_zone");
    }

    public static final void logCtrlAirCon(Context context) {
        try {
            // logAnalyticsEvent
            Context c = context;
            Bundle bundle = new Bundle();
            if (c != null) {
                FirebaseAnalytics.getInstance(c).logEvent("ctrl_air_con", bundle);
            }
        } catch (Throwable ignore) {
        }

        logAction(context, "ctrl_air_con");
    }

    public static final void logCtrlCurtain(Context context) {
        try{
            // logAnalyticsEvent
            Context c = context;
            Bundle bundle = new Bundle();
            if (c != null) {
                FirebaseAnalytics.getInstance(c).logEvent("ctrl_curtain", bundle);
            }
        } catch (Throwable ignore) {
        }

         logAction(context, "ctrl_curtain");
    }

    public static final void logCtrlLight(Context context) {
        try{
            // logAnalyticsEvent
            Context c = context;
            Bundle bundle = new Bundle();
            if (c != null) {
                FirebaseAnalytics.getInstance(c).logEvent("ctrl_light", bundle);
            }
        } catch (Throwable ignore) {
        }
        logAction(context, "ctrl_light");
    }

    /**
     * Counts under ctrl_music; the event name does not follow the method name.
     */
    public static final void onPlayerAction(Context context) {
        try{
            // logAnalyticsEvent
            Context c = context;
            Bundle bundle = new Bundle();
            if (c != null) {
                FirebaseAnalytics.getInstance(c).logEvent("ctrl_music", bundle);
            }
        } catch (Throwable ignore) {
        }
        logAction(context, "ctrl_music");
    }

    /**
     * Counts under ctrl_spk; the event name does not follow the method name.
     */
    public static final void onVolumeAction(Context context) {
        try{
            // logAnalyticsEvent
            Context c = context;
            Bundle bundle = new Bundle();
            if (c != null) {
                FirebaseAnalytics.getInstance(c).logEvent("ctrl_spk", bundle);
            }
        }catch (Throwable ignore) {
        }
        logAction(context, "ctrl_spk");
    }

    public static final void logCtrlSwitch(Context context) {
        try{
            // logAnalyticsEvent
            Context c = context;
            Bundle bundle = new Bundle();
            if (c != null) {
                FirebaseAnalytics.getInstance(c).logEvent("ctrl_switch", bundle);
            }
        }catch (Throwable ignore) {
        }
         logAction(context, "ctrl_switch");
    }

    public static final void logEditDevSetRoom(Context context) {
        try{
            // logAnalyticsEvent
            Context c = context;
            Bundle bundle = new Bundle();
            if (c != null) {
                FirebaseAnalytics.getInstance(c).logEvent("edit_dev_set_room", bundle);
            }
        }catch (Throwable ignore) {
        }
        logAction(context, "edit_dev_set_room");
    }

    public static final void logEditRoom(Context context) {
        try{
            // logAnalyticsEvent
            Context c = context;
            Bundle bundle = new Bundle();
            if (c != null) {
                FirebaseAnalytics.getInstance(c).logEvent("edit_room", bundle);
            }
        }catch (Throwable ignore) {
        }
        logAction(context, "edit_room");
    }

    public static final void logEditRoomAddDev(Context context) {
        try{
            // logAnalyticsEvent
            Context c = context;
            Bundle bundle = new Bundle();
            if (c != null) {
                FirebaseAnalytics.getInstance(c).logEvent("edit_room_add_dev", bundle);
            }
        }catch (Throwable ignore) {
        }
        logAction(context, "edit_room_add_dev");
    }

    /**
     * Returns an empty string when no listed action has a count above zero. Example: create_room
     * at 3 and ctrl_light at 1 give an app_kiki_log object holding create_room 3 and ctrl_light 1.
     * Counts are only read, never reset.
     */
    public static final String buildActionLogJson(Context context) throws JSONException {
        String result = "";
        // The first caller, here or in logAction, creates the shared store with its context; later
        // calls reuse it whatever context they pass.
        if (ActionLogStore.instance == null) {
            ActionLogStore.instance = new ActionLogStore(context);
        }
        ActionLogStore actionLogStore = ActionLogStore.instance;
        JSONObject jSONObject = new JSONObject();
        String[] strArr = actionNames;
        int length = strArr.length;
        int i = 0;
        // Once an action is added to the JSON, z becomes true and later iterations never clear it.
        boolean z = false;
        while (i < length) {
            String str = strArr[i];
            i++;
            Cursor cursor = null;
            int i3 = 0;
            try {
                SQLiteDatabase sQLiteDatabase = actionLogStore.database;
                if (sQLiteDatabase != null) {
                    // When database is null, the cursor stays null and the action is treated as
                    // absent.
                    cursor = sQLiteDatabase.query("logTbl", new String[] { "_id", "count" }, "action = ?", new String[] { str }, (String) null, (String) null, "");
                }
                boolean z2 = true;
                // A missing row leaves i3 at 0; column 1 of the row holds the count.
                if (cursor == null || !cursor.moveToFirst()) {
                    z2 = false;
                } else {
                    cursor.getInt(0);
                    i3 = cursor.getInt(1);
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Only positive counts are written, so a zero-count row is left out just like a
                // missing one.
                if (i3 > 0) {
                    jSONObject.put(str, i3);
                } else {
                    z2 = z;
                }
                z = z2;
            } catch (Exception unused) {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        if (z) {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("app_kiki_log", jSONObject);
            result = jSONObject2.toString();
        }
        return result;
    }

    /**
     * Relies on the UNIQUE action column. The first call inserts a row with count 1. A repeat
     * insert fails and SQLiteDatabase.insert returns -1, so the UPDATE from buildUpdateSql adds
     * one. Example: three calls with ctrl_fan leave count 3.
     */
    public static final void logAction(Context context, String action) {
        if (ActionLogStore.instance == null) {
            ActionLogStore.instance = new ActionLogStore(context);
        }
        ActionLogStore actionLogStore = ActionLogStore.instance;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("action", action);
            // The count starts at 1, so a fresh row already includes this call.
            contentValues.put("count", 1);
            SQLiteDatabase db = actionLogStore.database;
            // With no database, l stays null and nothing is recorded.
            Long l = db != null ? db.insert("logTbl", (String) null, contentValues) : null;
            // Only a failed insert, shown by -1, leads to the UPDATE.
            if (l != null && ((int) l.longValue()) == -1) {
                String updateSQL = actionLogStore.buildUpdateSql(action);
                SQLiteDatabase db2 = actionLogStore.database;
                if (db2 != null) {
                    db2.execSQL(updateSQL);
                }
            }
        } catch (Exception unused) {
        }
    }

    public static final void logSetPreLoc(Context context) {
        try {
            // logAnalyticsEvent
            Context c = context;
            Bundle bundle = new Bundle();
            if (c != null) {
                FirebaseAnalytics.getInstance(c).logEvent("set_pre_loc", bundle);
            }
        } catch (Throwable ignore) {
        }


        logAction(context, "set_pre_loc");
    }

    public static final void logTryBanner(Context context) {
        try{
            // logAnalyticsEvent
            Context c = context;
            Bundle bundle = new Bundle();
            if (c != null) {
                FirebaseAnalytics.getInstance(c).logEvent("try_banner", bundle);
            }
        } catch (Throwable ignore) {
        }
        logAction(context, "try_banner");
    }

    public static final void logUnlnkLumiSpk(Context context) {
        try{
            // logAnalyticsEvent
            Context c = context;
            Bundle bundle = new Bundle();
            if (c != null) {
                FirebaseAnalytics.getInstance(c).logEvent("unlnk_lumi_spk", bundle);
            }
        } catch (Throwable ignore) {
        }

        logAction(context, "unlnk_lumi_spk");
    }
}
