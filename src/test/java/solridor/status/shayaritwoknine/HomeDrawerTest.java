/*
 * Tests the home drawer: its items open the more-apps and favourites screens, and the language
 * choice is stored and used. Drawer items are triggered through the navigation menu. The language
 * dialog is the latest dialog shown, and the stored choice is read back through AppPreferences. A
 * new home activity is then built so it starts with the chosen language.
 */
package solridor.status.shayaritwoknine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import solridor.status.shayaritwoknine.fragments.FavouritePictureFragment;
import solridor.status.shayaritwoknine.util.AppPreferences;
import solradex.FavouriteStatus;

@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    @Test
    public void moreAppsAndFavouritesOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);

        // Triggering the menu item runs the drawer's selection handling without touching the
        // drawer's views.
        drawer.getMenu().performIdentifierAction(R.id.menu_more, 0);
        assertEquals(MoreAppsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        drawer.getMenu().performIdentifierAction(R.id.menu_favourite, 0);
        Intent favourites = shadowOf(home).getNextStartedActivity();
        assertEquals(FavouriteStatus.class.getName(), favourites.getComponent().getClassName());
        FavouriteStatus screen = Robolectric.buildActivity(FavouriteStatus.class, favourites).setup().get();
        // The favourites screen's container starts with the picture favourites fragment.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.FragmentContainer) instanceof FavouritePictureFragment);
    }

    @Test
    public void languageChoiceIsStoredAndApplied() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_language, 0);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // List position 1 stores the language code "hi" under the language key.
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("hi", new AppPreferences(home).getString(AppPreferences.languageKey));

        // Only a newly built activity is checked for the language, which shows up as the Hindi
        // toolbar title.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("शायरी स्टेटस", ((Toolbar) again.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
