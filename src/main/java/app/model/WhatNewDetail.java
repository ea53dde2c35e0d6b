/*
 * Immutable entry within a what's-new card: title, command text, highlight text, product category,
 * and an optional action made of a title and an enabled flag. Equals and hashCode follow
 * constructor order: title, command, hightlight, type, actionTitle, actionEnable.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class WhatNewDetail {

    public final String actionTitle;
    /**
     * Checked last in equals and hashed as 1 or 0.
     */
    public final boolean actionEnable;
    public final String command;

    public final String hightlight;
    public final ProductCategory type;

    public final String title;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WhatNewDetail) {
                WhatNewDetail whatNewDetail = (WhatNewDetail) obj;
                // Intrinsics.areEqual treats two nulls as equal, so an entry without an action
                // title matches another one without it.
                if (Intrinsics.areEqual(this.title, whatNewDetail.title) && Intrinsics.areEqual(this.command, whatNewDetail.command) && Intrinsics.areEqual(this.hightlight, whatNewDetail.hightlight) && Intrinsics.areEqual(this.type, whatNewDetail.type) && Intrinsics.areEqual(this.actionTitle, whatNewDetail.actionTitle) && this.actionEnable == whatNewDetail.actionEnable) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String title = this.title;
        int actionTitleHash = 0;
        int hashCode = (title != null ? title.hashCode() : 0) * 31;
        String command = this.command;
        int hashCode2 = (hashCode + (command != null ? command.hashCode() : 0)) * 31;
        String hightlight = this.hightlight;
        int hashCode3 = (hashCode2 + (hightlight != null ? hightlight.hashCode() : 0)) * 31;
        ProductCategory productCategory = this.type;
        int hashCode4 = (hashCode3 + (productCategory != null ? productCategory.hashCode() : 0)) * 31;
        String actionTitle = this.actionTitle;
        if (actionTitle != null) {
            actionTitleHash = actionTitle.hashCode();
        }
        int hashCode5 = (hashCode4 + actionTitleHash) * 31;
        // Example: all references null and actionEnable true give 0 at every step up to hashCode5,
        // then 0 + 1 = 1.
        return hashCode5 + (this.actionEnable ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WhatNewDetail(title=");
        sb.append(this.title);
        sb.append(", command=");
        sb.append(this.command);
        sb.append(", hightlight=");
        sb.append(this.hightlight);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", actionTitle=");
        sb.append(this.actionTitle);
        sb.append(", actionEnable=");
        sb.append(this.actionEnable);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Four of the arguments are Strings, so swapping title, command, hightlight or actionTitle
     * compiles without error but mislabels the entry.
     */
    public WhatNewDetail(String title, String command, String hightlight, ProductCategory type, String actionTitle, boolean actionEnable) {
        this.title = title;
        this.command = command;
        this.hightlight = hightlight;
        this.type = type;
        this.actionTitle = actionTitle;
        this.actionEnable = actionEnable;
    }
}
