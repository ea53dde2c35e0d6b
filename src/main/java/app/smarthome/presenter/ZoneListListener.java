package app.smarthome.presenter;

import java.util.List;

import app.model.TypedCard;

public interface ZoneListListener {
    /**
     * Receives TypedCard items, the same type that the repository's getSectionInfo returns.
     */
    void onZonesLoaded(List<TypedCard> list);
}
