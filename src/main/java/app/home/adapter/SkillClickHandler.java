/*
 * Click listener for one skill row that passes the row's skill to the adapter's select listener.
 */
package app.home.adapter;

import android.view.View;

import app.model.SkillInfo;

public final class SkillClickHandler implements View.OnClickListener {
    public final SkillListAdapter adapter;
    public final SkillInfo skill;

    public SkillClickHandler(SkillListAdapter adapter, SkillInfo skill) {
        super();
        this.adapter = adapter;
        this.skill = skill;
    }

    @Override
    public final void onClick(View v) {
        // There is no null check, so the adapter's listener must be set or a click throws a
        // NullPointerException.
        adapter.listener.onSkillSelected(skill);
    }
}
