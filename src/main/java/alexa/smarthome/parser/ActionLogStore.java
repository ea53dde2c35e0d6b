/*
 * Holds the writable handle to the action-count database and builds the SQL that raises one
 * action's count. AnalyticsLogger creates the shared instance lazily and uses both.
 */
package alexa.smarthome.parser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActionLogStore {

    public static ActionLogStore instance;
    public SQLiteDatabase database;



    public ActionLogStore(Context context) {
        try {
            // If opening fails, the exception is swallowed and database stays null, so callers
            // must null-check it.
            this.database = new LogDatabaseHelper(context).getWritableDatabase();
        } catch (Exception unused) {
        }
    }

    /**
     * Example: a'b gives UPDATE logTbl SET count=count+1 WHERE action = 'a''b', and a null
     * argument becomes the text null.
     */
    public final String buildUpdateSql(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ");
        sb.append("logTbl");
        sb.append(" SET ");
        sb.append("count");
        sb.append("=");
        sb.append("count");
        sb.append("+1");
        sb.append(" WHERE ");
        sb.append("action");
        sb.append(" = '");
        // quotes are doubled so the value stays inside the SQL literal
        sb.append(String.valueOf(str).replace("'", "''"));
        sb.append("'");
        String sb2 = sb.toString();
        return sb2;
    }
}
