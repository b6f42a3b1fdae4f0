/*
 * Robolectric tests for the org-type selection screen. setUp seeds the contact service with two
 * industry categories. Each test opens the screen through ContactInterface.selectOrgType from a
 * plain host activity and then inspects the category rows, the search list and the sub-industry
 * grid. The industry the screen sends back lands in the `chosen` callback. JUnit builds a new
 * instance for every test method, so `chosen` starts empty each time.
 */
package com.alibaba.android.user.contact.orgcreation.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.*;
import com.alibaba.android.user.idl.services.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import standin.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class SelectOrgTypeActivityTest {
    /**
     * The screen delivers the picked industry here; the no-network test relies on its data staying
     * null.
     */
    private final Got<IndustryObject> chosen = new Got<>();

    @Before
    public void setUp() {
        // The server is reset before seeding, so these two categories sit at indexes 0 and 1,
        // which the tests use directly (set(0, ...), getChildAt(0)).
        ServerRegistry.reset();
        ContactServer server = (ContactServer) ServiceLocator.getService(ContactIService.class);
        server.industries.add(category("Tech", "0x336699", "SOFTWARE", "HARDWARE"));
        // The second category has a null colour and a single industry, so setUp covers both the
        // coloured and the uncoloured case.
        server.industries.add(category("Retail", null, "SHOP"));
    }

    /**
     * Each IndustryObject carries only a name, and subList keeps argument order, so grid positions
     * match the order of the arguments (position 1 of Tech is HARDWARE).
     */
    private static IndustryCategoryObject category(String name, String color, String... industries) {
        IndustryCategoryObject category = new IndustryCategoryObject();
        category.name = name;
        category.color = color;
        category.subList = new ArrayList<>();
        for (String industry : industries) {
            IndustryObject object = new IndustryObject();
            object.name = industry;
            category.subList.add(object);
        }
        return category;
    }

    /** The creation step opens the type screen; returns it started from that intent. */
    private SelectOrgTypeActivity openFromCreationStep() {
        // The host activity only acts as the caller. The started intent is read from the
        // application shadow and resolved to prove it targets SelectOrgTypeActivity. That same
        // intent then builds the screen, so whatever the caller put in it reaches the screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterface.getInstance().selectOrgType(caller, new android.os.Bundle(), chosen);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectOrgTypeActivity.class.getName(),
                intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        return Robolectric.buildActivity(SelectOrgTypeActivity.class, intent).setup().get();
    }

    @Test
    public void searchingAndChoosingAnIndustrySendsItBackToTheCreationStep() {
        SelectOrgTypeActivity activity = openFromCreationStep();
        assertEquals(3, activity.container.getChildCount());
        // Container children follow the server's category order, so child 0 is the Tech row.
        View tech = activity.container.getChildAt(0);
        TextView name = tech.findViewById(R.id.tv_industry_name);
        assertEquals("Tech", name.getText().toString());
        // The colour string "0x336699" has to come out as the opaque text colour 0xff336699.
        assertEquals(0xff336699, name.getCurrentTextColor());
        GridView grid = tech.findViewById(R.id.grid_sub_industry);
        assertEquals(2, grid.getNumColumns());
        // Only SHOP contains "sho" among SOFTWARE, HARDWARE and SHOP, so the search list shows
        // with exactly one row.
        activity.searchBox.setText("sho");
        ListView results = activity.findViewById(R.id.list_view_search);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getCount());
        // Position 1 in the Tech grid is HARDWARE and the clicked view is null. The main looper is
        // idled so that posted delivery reaches `chosen` before the assertion.
        grid.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("HARDWARE", chosen.data.name);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCategoryOfThreeInTwoColumnsShowsAllThree() {
        ContactServer server = (ContactServer) ServiceLocator.getService(ContactIService.class);
        // Tech is replaced with three industries and no colour. In two columns the third item,
        // GAMES, falls onto a second row.
        server.industries.set(0, category("Tech", null, "SOFTWARE", "HARDWARE", "GAMES"));
        SelectOrgTypeActivity activity = openFromCreationStep();
        ShadowLooper.idleMainLooper();
        GridView grid = activity.container.getChildAt(0).findViewById(R.id.grid_sub_industry);
        assertEquals(3, grid.getChildCount());
        View games = grid.getChildAt(2);
        assertEquals("GAMES", ((TextView) games.findViewById(R.id.tv_title)).getText().toString());
        // GAMES ending within the grid height shows the grid is sized for both rows, not just the
        // first.
        assertTrue(games.getBottom() <= grid.getHeight());
        grid.performItemClick(games, 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("GAMES", chosen.data.name);
    }

    @Test
    public void withoutANetworkNothingLoads() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen report no connection when it opens.
        shadowOf(manager).setActiveNetworkInfo(null);
        SelectOrgTypeActivity activity = openFromCreationStep();
        // The toast, the empty container and the untouched callback together show that no
        // categories were loaded or delivered.
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.container.getChildCount());
        assertNull(chosen.data);
    }
}
