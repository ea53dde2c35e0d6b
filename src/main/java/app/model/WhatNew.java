/*
 * What's-new card that holds an id and a list of detail items; the constructor fixes the card type
 * to CardType.WhatNew. Equality and hashing use only the id and the items, not the inherited type.
 */
package app.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class WhatNew extends TypedCard {

    public final String id;

    public final List<WhatNewDetail> items;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WhatNew) {
                WhatNew whatNew = (WhatNew) obj;
                // Items are compared element by element through List.equals, so order matters: [a,
                // b] and [b, a] are unequal.
                if (Intrinsics.areEqual(this.id, whatNew.id) && Intrinsics.areEqual(this.items, whatNew.items)) {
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
        int listHash = 0;
        int hashCode = (id != null ? id.hashCode() : 0) * 31;
        List<WhatNewDetail> list = this.items;
        if (list != null) {
            listHash = list.hashCode();
        }
        // A null id and a null list each add 0, so such a card hashes to 0.
        return hashCode + listHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WhatNew(id=");
        sb.append(this.id);
        sb.append(", items=");
        sb.append(this.items);
        sb.append(')');
        return sb.toString();
    }

    public WhatNew(String id, List<WhatNewDetail> items) {
        super(CardType.WhatNew);
        this.id = id;
        this.items = items;
    }
}
