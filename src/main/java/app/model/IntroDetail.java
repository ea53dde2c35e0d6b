/*
 * Holds one intro line: a command string, its highlight text and an icon URL, all non-null and
 * final. Equality and hashing compare all three, which lets Intro compare its items list by value.
 */
package app.model;

import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;

public final class IntroDetail {

    public final String command;
    public final String highlight;
    public final String urlIcon;

    public IntroDetail(String command, String highlight, String urlIcon) {
        Intrinsics.checkNotNullParameter(command, "command");
        // The parameter name reported on null is spelled "hightlight", the same label that
        // toString prints.
        Intrinsics.checkNotNullParameter(highlight, "hightlight");
        Intrinsics.checkNotNullParameter(urlIcon, "urlIcon");
        this.command = command;
        this.highlight = highlight;
        this.urlIcon = urlIcon;
    }

    @Override
    public String toString() {
        return Utils2.appendTwoStrings(Utils2.newBuilderWithString("IntroDetail(command=").append(this.command).append(", hightlight=").append(this.highlight).append(", urlIcon="), this.urlIcon, ")");
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof IntroDetail) {
                IntroDetail introDetail = (IntroDetail) object;
                if (Intrinsics.areEqual(this.command, introDetail.command) && Intrinsics.areEqual(this.highlight, introDetail.highlight) && Intrinsics.areEqual(this.urlIcon, introDetail.urlIcon)) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        String command = this.command;
        // Folds the three fields left to right with multiplier 31, e.g. command "a" with empty
        // highlight and urlIcon gives (97 * 31 + 0) * 31 + 0 = 93217.
        int result = (command != null ? command.hashCode() : 0) * 31;
        String highlight = this.highlight;
        int result2 = (result + (highlight != null ? highlight.hashCode() : 0)) * 31;
        String urlIcon = this.urlIcon;
        return result2 + (urlIcon != null ? urlIcon.hashCode() : 0);
    }

}
