/*
 * Holds the result of a media command: an ExecuteResult, whether to notify the user, the
 * notification text, a backup raw resource id and a raw type string. The one-argument constructor
 * and the mask constructor fill in the defaults false, "", -1 and "". Equality and hashing cover
 * all five fields.
 */
package app.jalretra.action;

import kotlin.jvm.internal.Intrinsics;

public final class Mp3ExecuteResult {
    public final ExecuteResult executeResult;
    public final boolean needToNotifyMsg;
    public final int notifyRawBackupId;
    public final String notifyText;
    public final String rawType;

    public Mp3ExecuteResult(ExecuteResult executeResult, boolean needToNotifyMsg, String notifyText, int notifyRawBackupId, String rawType) {
        Intrinsics.checkNotNullParameter(executeResult, "executeResult");
        Intrinsics.checkNotNullParameter(notifyText, "notifyText");
        Intrinsics.checkNotNullParameter(rawType, "rawType");
        this.executeResult = executeResult;
        this.needToNotifyMsg = needToNotifyMsg;
        this.notifyText = notifyText;
        this.notifyRawBackupId = notifyRawBackupId;
        this.rawType = rawType;
    }

    public Mp3ExecuteResult(ExecuteResult executeResult) {
        // The defaults mean no notification, empty text, backup id -1 and an empty type.
        this(executeResult, false, "", -1, "");
    }

    // Set bits of mask replace the matching arguments with their defaults.
    public Mp3ExecuteResult(ExecuteResult executeResult, boolean needToNotifyMsg, String notifyText, int notifyRawBackupId, String rawType, int mask) {
        // Bit values are 2 for the notify flag, 4 for the text, 8 for the backup id and 16 for the
        // raw type; executeResult has no bit. For example, mask 12 keeps the given flag and raw
        // type but resets the text to "" and the id to -1. A null text with bit 4 set still
        // passes, because the default replaces it before the non-null check.
        this(executeResult, (mask & 2) != 0 ? false : needToNotifyMsg, (mask & 4) != 0 ? "" : notifyText, (mask & 8) != 0 ? -1 : notifyRawBackupId, (mask & 16) != 0 ? "" : rawType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Mp3ExecuteResult) && Intrinsics.areEqual(this.executeResult, ((Mp3ExecuteResult) obj).executeResult) && this.needToNotifyMsg == ((Mp3ExecuteResult) obj).needToNotifyMsg && Intrinsics.areEqual(this.notifyText, ((Mp3ExecuteResult) obj).notifyText) && this.notifyRawBackupId == ((Mp3ExecuteResult) obj).notifyRawBackupId && Intrinsics.areEqual(this.rawType, ((Mp3ExecuteResult) obj).rawType);
        }
        return true;
    }

    @Override
    public int hashCode() {
        ExecuteResult executeResult = this.executeResult;
        int i = 0;
        int hashCode = (executeResult != null ? executeResult.hashCode() : 0) * 31;
        int notifyFlag = this.needToNotifyMsg ? 1 : 0;
        int result = (hashCode + notifyFlag) * 31;
        String notifyText = this.notifyText;
        // Continues the 31-multiplier fold: running hash plus text hash, times 31, plus the backup
        // id, times 31, before the raw type hash is added.
        int textHash = (((result + (notifyText != null ? notifyText.hashCode() : 0)) * 31) + Integer.hashCode(this.notifyRawBackupId)) * 31;
        String rawType = this.rawType;
        if (rawType != null) {
            i = rawType.hashCode();
        }
        return textHash + i;
    }

    @Override
    public String toString() {
        return new StringBuilder("Mp3ExecuteResult(executeResult=").append(this.executeResult).append(", needToNofifyMsg=").append(this.needToNotifyMsg).append(", notifyText=").append(this.notifyText).append(", notifyRawBackupId=").append(this.notifyRawBackupId).append(", rawType=").append(this.rawType).append(")").toString();
    }
}
