/*
 * An immutable description of a skill: title, description, type and its detail entries, with value
 * equality over all four fields. The detail list compares element-wise through
 * SkillDetailInfo.equals, so two SkillInfo values match only when every detail entry matches at
 * the same position. toString prints the details through their own toString, nesting each entry's
 * fields.
 */
package app.model;

import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class SkillInfo {
    public final String title;
    public final String description;
    public final String skillType;
    public final List<SkillDetailInfo> listSkillDetail;

    public SkillInfo(String title, String description, String skillType, List<SkillDetailInfo> listSkillDetail) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(skillType, "skillType");
        Intrinsics.checkNotNullParameter(listSkillDetail, "listSkillDetail");
        this.title = title;
        this.description = description;
        this.skillType = skillType;
        this.listSkillDetail = listSkillDetail;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SkillInfo)) {
                return false;
            }
            SkillInfo that = (SkillInfo) other;
            // The checks stop at the first mismatch, and the detail list is compared last.
            if (!Intrinsics.areEqual(this.title, that.title) || !Intrinsics.areEqual(this.description, that.description) || !Intrinsics.areEqual(this.skillType, that.skillType) || !Intrinsics.areEqual(this.listSkillDetail, that.listSkillDetail)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        String str = this.title;
        int iHashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.description;
        int iHashCode2 = (iHashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.skillType;
        int iHashCode3 = (iHashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        List<SkillDetailInfo> list = this.listSkillDetail;
        // Uses the same h*31 + part fold, giving 29791·title + 961·description + 31·skillType +
        // list hash, so a change in any detail entry changes this hash too.
        return iHashCode3 + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        StringBuilder sbA = Utils2.newBuilderWithString("SkillInfo(title=");
        sbA.append(this.title);
        sbA.append(", description=");
        sbA.append(this.description);
        sbA.append(", skillType=");
        sbA.append(this.skillType);
        sbA.append(", listSkillDetail=");
        sbA.append(this.listSkillDetail);
        sbA.append(")");
        return sbA.toString();
    }
}
