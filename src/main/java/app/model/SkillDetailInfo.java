/*
 * An immutable value for one skill detail entry: a title, its command strings and an icon type,
 * all required non-null. equals and hashCode use all three fields. The command list is compared
 * element by element in order, so the same commands in another order make a different value.
 */
package app.model;

import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class SkillDetailInfo {
    public final String title;
    public final List<String> listCommand;
    public final String iconType;

    public SkillDetailInfo(String title, List<String> listCommand, String iconType) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(listCommand, "listCommand");
        Intrinsics.checkNotNullParameter(iconType, "iconType");
        this.title = title;
        this.listCommand = listCommand;
        this.iconType = iconType;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SkillDetailInfo)) {
                return false;
            }
            SkillDetailInfo that = (SkillDetailInfo) other;
            if (!Intrinsics.areEqual(this.title, that.title) || !Intrinsics.areEqual(this.listCommand, that.listCommand) || !Intrinsics.areEqual(this.iconType, that.iconType)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        String str = this.title;
        int iHashCode = (str != null ? str.hashCode() : 0) * 31;
        List<String> list = this.listCommand;
        int iHashCode2 = (iHashCode + (list != null ? list.hashCode() : 0)) * 31;
        String str2 = this.iconType;
        // For a title hash a, list hash b and icon hash c, the result is (a*31 + b)*31 + c, that
        // is 961a + 31b + c.
        return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        StringBuilder sbA = Utils2.newBuilderWithString("SkillDetailInfo(title=");
        sbA.append(this.title);
        sbA.append(", listCommand=");
        sbA.append(this.listCommand);
        sbA.append(", iconType=");
        return Utils2.appendTwoStrings(sbA, this.iconType, ")");
    }
}
