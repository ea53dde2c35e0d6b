/*
 * Opens action_log.db at version 1 and creates logTbl, the table in which AnalyticsLogger keeps
 * one row and count per action.
 */
package alexa.smarthome.parser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LogDatabaseHelper extends SQLiteOpenHelper {
    @Override
    public void onCreate(SQLiteDatabase db) {
        if (db != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE IF NOT EXISTS ");
            builder.append("logTbl");
            builder.append(" (");
            builder.append("_id");
            builder.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append("action");
            // The UNIQUE constraint makes a repeat insert in AnalyticsLogger.logAction fail, which
            // sends that method to its UPDATE instead.
            builder.append(" TEXT NOT NULL UNIQUE, ");
            builder.append("count");
            builder.append(" INTEGER NOT NULL");
            builder.append(")");
            String sql = builder.toString();
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public LogDatabaseHelper(Context context) {
        super(context, "action_log.db", null, 1);
    }
}
