/*
 * Card data of type CardType.IntroCommand: an id, a title, a list of IntroDetail entries, and an
 * action title with an enabled flag. All five fields are final and take part in equals, hashCode
 * and toString. Two intros with the same values therefore behave as the same key in maps and sets.
 */
package app.model;

import java.util.List;

import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;

public final class Intro extends TypedCard {
    public final String id;
    public final String title;
    public final List<IntroDetail> items;
    public final String actionTitle;
    public final boolean actionEnabled;

    public Intro(String id, String title, List<IntroDetail> items, String actionTitle, boolean actionEnable) {
        // The card type is fixed here; callers choose only the content.
        super(CardType.IntroCommand);

        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(actionTitle, "actionTitle");
        this.id = id;
        this.title = title;
        this.items = items;
        this.actionTitle = actionTitle;
        this.actionEnabled = actionEnable;
    }

    @Override
    public String toString() {
        // The enabled flag is printed under the name actionEnable, which is the constructor
        // parameter's name rather than the field's.
        return Utils2.newBuilderWithString("Intro(id=").append(this.id).append(", title=").append(this.title).append(", items=").append(this.items).append(", actionTitle=").append(this.actionTitle).append(", actionEnable=").append(this.actionEnabled).append(")").toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Intro) {
                Intro intro = (Intro) obj;
                // items is compared with List.equals, so the same IntroDetail values in a
                // different order make two intros unequal.
                if (Intrinsics.areEqual(this.id, intro.id) && Intrinsics.areEqual(this.title, intro.title) && Intrinsics.areEqual(this.items, intro.items) && Intrinsics.areEqual(this.actionTitle, intro.actionTitle) && this.actionEnabled == intro.actionEnabled) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        int actionTitleHash = 0;
        int hashCode = (id != null ? id.hashCode() : 0) * 31;
        String title = this.title;
        int hashCode2 = (hashCode + (title != null ? title.hashCode() : 0)) * 31;
        List<IntroDetail> items = this.items;
        int hashCode3 = (hashCode2 + (items != null ? items.hashCode() : 0)) * 31;
        String actionTitle = this.actionTitle;
        if (actionTitle != null) {
            actionTitleHash = actionTitle.hashCode();
        }
        int hashCode4 = (hashCode3 + actionTitleHash) * 31;
        boolean actionEnabled = this.actionEnabled;
        // The flag adds 1 when true and 0 when false, so two intros that differ only in
        // actionEnabled have hash codes exactly 1 apart.
        int enabledHash = actionEnabled ? 1 : 0;
        if (actionEnabled) {
            enabledHash = 1;
        }
        return hashCode4 + enabledHash;
    }
}
