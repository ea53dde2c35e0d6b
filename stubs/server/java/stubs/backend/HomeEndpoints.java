/*
 * The home-tab endpoints of the backend stand-in: the home sections (api/smarthome/get-kiki-sections)
 * and the skill catalogue (api/smarthome/get-skills). Both are plain GETs without auth, answered
 * from the sections and skills this object holds, which a run or a test puts in.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HomeEndpoints {

    /** Home sections, each {id, type: "WhatNew"|"IntroCommand", ...} as the app reads them. */
    public final JSONArray sections = new JSONArray();
    /** Skill groups, each {title, description, skill_type, skills: [{title, icon_type, commands}]}. */
    public final JSONArray skills = new JSONArray();

    private HomeEndpoints() {
    }

    public static HomeEndpoints register(BackendStandIn backend) {
        HomeEndpoints home = new HomeEndpoints();
        backend.handle("api/smarthome/get-kiki-sections", (form, user) -> BackendStandIn.code(0).put("data", home.sections));
        backend.handle("api/smarthome/get-skills", (form, user) -> BackendStandIn.code(0).put("data", home.skills));
        return home;
    }

    /** Adds an IntroCommand section; each command is {command, highlight, icon}. */
    public JSONObject addIntro(String title, String actionTitle, JSONObject... commands) throws Exception {
        JSONObject section = new JSONObject().put("id", sections.length()).put("type", "IntroCommand").put("title", title)
                .put("action", new JSONObject().put("title", actionTitle).put("enable", true))
                .put("commands", new JSONArray(commands));
        sections.put(section);
        return section;
    }

    /** Adds a WhatNew section with one item. */
    public JSONObject addWhatNew(String title, String command, String highlight, String actionTitle) throws Exception {
        JSONObject item = new JSONObject().put("title", title).put("command", command).put("highlight", highlight)
                .put("action", new JSONObject().put("title", actionTitle).put("enable", true));
        JSONObject section = new JSONObject().put("id", sections.length()).put("type", "WhatNew").put("items", new JSONArray().put(item));
        sections.put(section);
        return section;
    }

    /** Adds a skill group with one skill and its commands. */
    public JSONObject addSkill(String title, String description, String skillType, String skillTitle, String... commands) throws Exception {
        JSONObject skill = new JSONObject().put("title", skillTitle).put("icon_type", skillType).put("commands", new JSONArray(commands));
        JSONObject group = new JSONObject().put("title", title).put("description", description).put("skill_type", skillType)
                .put("skills", new JSONArray().put(skill));
        skills.put(group);
        return group;
    }
}
