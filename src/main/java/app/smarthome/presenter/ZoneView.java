/*
 * View contract for zones: loading start and end, an empty state, or a SkillInfo list.
 */
package app.smarthome.presenter;

import java.util.List;

import app.model.SkillInfo;

public interface ZoneView {
    void onLoaded();

    void onStartLoading();

    void showEmpty();

    void showZones(List<SkillInfo> list);
}
