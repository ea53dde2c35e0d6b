package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.smarthome.ui.activity.SkillDetailActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The skill catalogue: the skill groups the backend serves, each opening its skills and commands. */
@RunWith(AppTestRunner.class)
public class SkillDetailTest {
    private SignedIn user;

    @Before
    public void signIn() throws Exception {
        user = new SignedIn("An");
    }

    @After
    public void tearDown() {
        SignedIn.stop(user);
    }

    private static SkillDetailActivity loaded() throws Exception {
        SkillDetailActivity screen = Robolectric.buildActivity(SkillDetailActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_skill);
        // waitFor gives up after about 5 s and fails the test if loading still shows or the list
        // is still empty.
        SignedIn.waitFor(() -> screen.findViewById(R.id.loading).getVisibility() == View.GONE && list.getChildCount() > 0);
        return screen;
    }

    @Test
    public void listsTheBackendSkillsAndOpensOneWithItsCommands() throws Exception {
        user.home.addSkill("Music", "Songs on demand", "music", "Play music", "Kiki, play jazz");
        // A group without a skills array is added beside the real one. The expected count of 1
        // shows that such an entry is left out of the list.
        user.home.skills.put(new JSONObject().put("title", "no skills array"));
        SkillDetailActivity screen = loaded();
        RecyclerView list = screen.findViewById(R.id.rv_skill);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.skill_detail_info_container).getVisibility());
        assertEquals("Songs on demand", ((TextView) screen.findViewById(R.id.tv_skill_detail_info_description)).getText().toString());
        RecyclerView details = screen.findViewById(R.id.rv_list_skill_detail_info);
        // Detail rows bind after the click, so the test waits for the single skill row and then
        // for its single command row.
        SignedIn.waitFor(() -> details.getChildCount() == 1);
        assertEquals("Play music", ((TextView) details.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        RecyclerView commands = details.getChildAt(0).findViewById(R.id.rv_list_command);
        SignedIn.waitFor(() -> commands.getChildCount() == 1);
        // Commands are shown wrapped in double quotes.
        assertEquals("\"Kiki, play jazz\"", ((TextView) commands.getChildAt(0).findViewById(R.id.tv_skill_command)).getText().toString());
    }

    @Test
    public void withoutTheBackendTheBuiltInCatalogueShows() throws Exception {
        // With the backend stopped, the screen falls back to its built-in catalogue of 8 groups.
        user.backend.stop();
        assertEquals(8, ((RecyclerView) loaded().findViewById(R.id.rv_skill)).getAdapter().getItemCount());
    }
}
