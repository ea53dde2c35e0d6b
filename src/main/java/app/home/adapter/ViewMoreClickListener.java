/*
 * Handles the view-more tap on an intro card. When the card's action is enabled, it logs
 * "view_more_skill" to Firebase Analytics and records it in a local SQLite table through
 * ActionLogStore, then opens SkillDetailActivity. A failure in either logging step is caught, so
 * the screen still opens.
 */
package app.home.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import alexa.smarthome.parser.ActionLogStore;
import app.model.Intro;
import app.model.TypedCard;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SkillDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ViewMoreClickListener implements View.OnClickListener {
    public final HomeSectionAdapter host;
    public final TypedCard item;

    @Override
    public final void onClick(View v) {
        TypedCard item2 = this.item;
        // The cast assumes the card is an Intro; any other TypedCard throws ClassCastException
        // here.
        Intro introItem = (Intro) item2;
        if (introItem.actionEnabled) {
            try {
                Bundle bundle = new Bundle();
                Intrinsics.checkNotNull(this.host.context);
                FirebaseAnalytics.getInstance(this.host.context).logEvent("view_more_skill", bundle);
            } catch (Throwable th) {
                // Analytics failures are ignored.
            }
            // Creates the shared ActionLogStore on first use and reuses it on later taps.
            if (ActionLogStore.instance == null) {
                ActionLogStore.instance = new ActionLogStore(this.host.context);
            }
            ActionLogStore companion = ActionLogStore.instance;
            Intrinsics.checkNotNull(companion);
            try {
                ContentValues values = new ContentValues();
                values.put("action", "view_more_skill");
                values.put("count", Integer.valueOf(1));
                SQLiteDatabase sQLiteDatabase = companion.database;
                // insert returns the new row id, or -1 when it fails. A null database yields null,
                // which skips both the insert and the update.
                Long valueOf = sQLiteDatabase != null ? Long.valueOf(sQLiteDatabase.insert("logTbl", null, values)) : null;
                // The insert fails when the action is already logged; update the existing row instead.
                if (valueOf != null && ((int) valueOf.longValue()) == -1) {
                    String inSql = companion.buildUpdateSql("view_more_skill");
                    SQLiteDatabase sQLiteDatabase2 = companion.database;
                    if (sQLiteDatabase2 != null) {
                        sQLiteDatabase2.execSQL(inSql);
                    }
                }
            } catch (Exception e) {
                // Logging failures are ignored.
            }
            // Reached whether or not logging worked, but only when actionEnabled is true.
            this.host.context.startActivity(new Intent(this.host.context, SkillDetailActivity.class));
        }
    }

    public ViewMoreClickListener(HomeSectionAdapter host2, TypedCard item2) {
        this.host = host2;
        this.item = item2;
    }
}
