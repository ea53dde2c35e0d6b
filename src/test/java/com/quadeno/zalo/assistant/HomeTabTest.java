package com.quadeno.zalo.assistant;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.smarthome.ui.activity.LumiActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.MainActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SkillDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The Home tab: greeting, the sections the backend serves, and where their buttons lead. */
@RunWith(AppTestRunner.class)
public class HomeTabTest {
    private SignedIn user;

    @Before
    public void signIn() throws Exception {
        user = new SignedIn("An");
    }

    @After
    public void tearDown() {
        SignedIn.stop(user);
    }

    private MainActivity mainWithSections() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sections = main.findViewById(R.id.rv_section);
        // Waits for exactly two section rows; both tests expect that count, whether the served
        // sections or the bundled ones are shown.
        SignedIn.waitFor(() -> sections.getVisibility() == View.VISIBLE && sections.getChildCount() == 2);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void greetsTheUserAndShowsTheBackendSectionsWhoseButtonsOpenLumiAndSkills() throws Exception {
        user.home.addWhatNew("Music", "Kiki, play jazz", "play jazz", "Try it");
        user.home.addIntro("Say to Kiki", "More", new JSONObject().put("command", "Kiki, weather").put("highlight", "weather").put("icon", "http://127.0.0.1:9/w.png"));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, RECORD_AUDIO);
        MainActivity main = mainWithSections();
        // The greeting resource is followed by a space and the name given to SignedIn.
        assertEquals(main.getString(R.string.home_greeting) + " An", text(main, R.id.home_title));
        assertEquals("Music", text(main, R.id.tv_home_greeting_category));
        assertEquals("Say to Kiki", text(main, R.id.tv_home_kiki_help));
        // The intro's command is shown wrapped in double quotes.
        assertEquals("\"Kiki, weather\"", text(main, R.id.tv_skill_info));

        // Only the recorded intents are checked; neither screen is built.
        main.findViewById(R.id.tv_home_greeting_try).performClick();
        assertEquals(LumiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_home_more).performClick();
        assertEquals(SkillDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sectionsTheParserRejectsGiveWayToTheBundledOnes() throws Exception {
        // A WhatNew section whose only item has a title but no command. The tab then shows the
        // bundled help text instead of a served one.
        user.home.sections.put(new JSONObject().put("id", 0).put("type", "WhatNew")
                .put("items", new JSONArray().put(new JSONObject().put("title", "no command"))));
        MainActivity main = mainWithSections();
        assertEquals("Hãy thử nói với Loa thông minh", text(main, R.id.tv_home_kiki_help));
    }
}
