/*
 * Checks MainActivity's navigation, from the drawer entries, the home blocks, back and home-as-up.
 * Each check reads the fragment in content_frame, the depth of the back stack, the action bar
 * title, the drawable resource behind the bar's background, and whether the drawer toggle shows
 * its indicator. Root screens leave the back stack empty and show the indicator; a screen opened
 * from another is stacked and hides it. Private fields of the activity and of the action bar
 * container are read through reflection, and the refresh on back is detected from log lines
 * captured by ShadowLog.
 */
package fr.dalnevio;

import static fr.dalnevio.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import fr.dalnevio.activity.MainActivity;
import fr.dalnevio.activity.fragment.ContactFragment;
import fr.dalnevio.activity.fragment.DocWebViewFragment;
import fr.dalnevio.activity.fragment.DocsRubriquesTopFragment;
import fr.dalnevio.activity.fragment.EspacePersoFragmentDocuments;
import fr.dalnevio.activity.fragment.EspacePersoFragmentV2;
import fr.dalnevio.activity.fragment.ParcoursFragment;
import fr.dalnevio.activity.fragment.QuiSommesNousFragment;
import fr.dalnevio.activity.fragment.RechercheFiltresFragment;
import fr.dalnevio.adapter.EspacePersoPagerAdapter;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.data.model.Document;
import fr.dalnevio.service.UserService;

/** The drawer, the back stack and Qui sommes-nous. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/** Each of the six drawer entries opens its root screen, with its title and colour. */
	@Test
	public void drawerOpensEachRootScreen() {
		MainActivity activity = TestApp.start();
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer_list);
		// The table below lists the drawer's rows in order, so its index is the row to click.
		assertEquals(6, drawer.getAdapter().getCount());

		// Each row holds the screen, its fragment class, the expected title and the action bar
		// background drawable.
		Object[][] roots = {
				{ Screens.RECHERCHE_FILTRE, RechercheFiltresFragment.class, "Où m'informer ?", R.drawable.shape_action_bar_blue },
				{ Screens.PARCOURS_LIST, ParcoursFragment.class, "Ils(elles) témoignent", R.drawable.shape_action_bar_transp },
				{ Screens.DOCS_RUBRIQUES_TOP, DocsRubriquesTopFragment.class, "Quel métier ? Quelle formation ?", R.drawable.shape_action_bar_transp },
				{ Screens.ESPACE_PERSO, EspacePersoFragmentV2.class, "Mon espace", R.drawable.shape_action_bar_pink },
				{ Screens.QUI_SOMMES_NOUS, QuiSommesNousFragment.class, "Qui sommes nous ?", R.drawable.shape_action_bar_blue },
				{ Screens.CONTACT, ContactFragment.class, "Contactez-nous", R.drawable.shape_action_bar_blue }, };

		for (int position = 0; position < roots.length; position++) {
			Screens screen = (Screens) roots[position][0];
			clickDrawer(activity, position);

			// The shown fragment must also be the one registered under the screen's name as its
			// tag.
			Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
			assertTrue(screen + " opens", ((Class<?>) roots[position][1]).isInstance(shown));
			assertSame(shown, activity.getSupportFragmentManager().findFragmentByTag(screen.name()));
			assertTrue(shown.isResumed());
			assertEquals(roots[position][2], activity.getActionBar().getTitle().toString());
			assertEquals(screen + " background", roots[position][3], actionBarBackgroundRes(activity));
			// A root screen: nothing below it, the drawer indicator is back.
			assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
			assertTrue(drawerToggle(activity).isDrawerIndicatorEnabled());
		}
	}

	/**
	 * Accueil -> Mon espace -> a favourite document. Back returns to Mon espace with its title and
	 * pink bar and calls its doSomeRefreshOnBack; home-as-up returns to Accueil; back there leaves
	 * the app.
	 */
	@Test
	public void backAndHomeAsUpReturnToTheScreenBelow() {
		// A favourite document is stored first so the documents tab has exactly one row to open.
		MainActivity activity = TestApp.start();
		Document doc = new Document();
		doc.setNom("Rédiger son CV");
		doc.setDescription("Les conseils essentiels pour rédiger un CV clair et adapté à l'offre visée.");
		doc.setPdfUrl("http://localhost:18086/docs/rediger-son-cv.pdf");
		doc.setUrlExterne("http://localhost:18086/docs/rediger-son-cv.pdf");
		doc.setTypeMediaKey("fichier_pdf");
		UserService.addDocumentFavori(activity, doc);

		// The home screen starts with the app title and the transparent bar.
		assertEquals("Dalnevio", activity.getActionBar().getTitle().toString());
		assertEquals(R.drawable.shape_action_bar_transp, actionBarBackgroundRes(activity));

		// Accueil -> Mon espace (the home block): stacked
		activity.findViewById(R.id.accueil_mon_espace_ctn).performClick();
		idle();
		// Opened from a home block, Mon espace sits one level above Accueil and hides the drawer
		// indicator.
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
		assertEquals("Mon espace", activity.getActionBar().getTitle().toString());
		assertEquals(R.drawable.shape_action_bar_pink, actionBarBackgroundRes(activity));
		assertFalse(drawerToggle(activity).isDrawerIndicatorEnabled());

		// Mon espace -> Mes documents -> the document: stacked again
		EspacePersoFragmentV2 espace = (EspacePersoFragmentV2) activity.getSupportFragmentManager().findFragmentByTag(Screens.ESPACE_PERSO.name());
		ViewPager pager = (ViewPager) espace.getView().findViewById(R.id.viewpager);
		pager.setCurrentItem(2);
		idle();
		EspacePersoFragmentDocuments docsPage = (EspacePersoFragmentDocuments) ((EspacePersoPagerAdapter) pager.getAdapter()).getRegisteredFragment(2);
		ListView docs = (ListView) docsPage.getView().findViewById(R.id.list_docs);
		assertEquals(1, docs.getAdapter().getCount());
		docs.performItemClick(docs.getAdapter().getView(0, null, docs), 0, 0);
		idle();
		// The document screen is stacked one level further and brings its own title and
		// transparent bar.
		assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DocWebViewFragment);
		assertEquals("Métiers et formations", activity.getActionBar().getTitle().toString());
		assertEquals(R.drawable.shape_action_bar_transp, actionBarBackgroundRes(activity));

		// back -> Mon espace, its title, its background, its doSomeRefreshOnBack
		ShadowLog.clear();
		activity.onBackPressed();
		idle();
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
		assertSame(espace, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
		assertEquals("Mon espace", activity.getActionBar().getTitle().toString());
		assertEquals(R.drawable.shape_action_bar_pink, actionBarBackgroundRes(activity));
		// Both lines are needed: the activity's log of which screen is shown after back and the
		// space's log of its own refresh.
		assertTrue("Mon espace refreshed on back", logged("MainActivity", "Frag AFTER back is ESPACE_PERSO")
				&& logged("EspacePersoFragment", "doSomeRefreshOnBack"));
		assertFalse(activity.isFinishing());

		// home-as-up -> Accueil, a root screen again
		shadowOf(activity).clickMenuItem(android.R.id.home);
		idle();
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
		// Accueil is recognised by its tag, as no fragment class is imported for it here.
		assertEquals(Screens.ACCUEIL.name(), activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getTag());
		assertEquals("Dalnevio", activity.getActionBar().getTitle().toString());
		assertEquals(R.drawable.shape_action_bar_transp, actionBarBackgroundRes(activity));
		assertTrue(drawerToggle(activity).isDrawerIndicatorEnabled());
		assertFalse(activity.isFinishing());

		// back on the root screen leaves
		activity.onBackPressed();
		idle();
		assertTrue(activity.isFinishing());
	}

	/** The Qui sommes-nous block of the home screen opens the static screen with its title. */
	@Test
	public void quiSommesNousOpensWithItsTitle() {
		MainActivity activity = TestApp.start();
		// The home block opens the screen directly, as the drawer entry does.
		activity.findViewById(R.id.accueil_qui_sommes_nous_ctn).performClick();
		idle();

		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(shown instanceof QuiSommesNousFragment);
		assertEquals(Screens.QUI_SOMMES_NOUS.name(), shown.getTag());
		assertEquals("Qui sommes nous ?", activity.getActionBar().getTitle().toString());
		assertEquals(R.drawable.shape_action_bar_blue, actionBarBackgroundRes(activity));
		assertNotNull(shown.getView());
		assertTrue(shown.getView().isShown());
		// The view tree is flattened to text so the check does not depend on which view holds
		// which sentence.
		String text = allText(shown.getView());
		assertTrue(text, text.contains("Qui sommes-nous"));
		assertTrue(text, text.contains("Dalnevio vous accompagne"));
	}

	// ---------------------------------------------------------------- helpers

	private static void clickDrawer(MainActivity activity, int position) {
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer_list);
		View row = drawer.getAdapter().getView(position, null, drawer);
		// performItemClick returns true only when a click listener is set, so a drawer without one
		// fails here.
		assertTrue(drawer.performItemClick(row, position, drawer.getAdapter().getItemId(position)));
		idle();
	}

	private static ActionBarDrawerToggle drawerToggle(MainActivity activity) {
		// The toggle is a private field of the activity, read through reflection to query its
		// indicator state.
		return ReflectionHelpers.getField(activity, "mDrawerToggle");
	}

	/** The drawable resource behind the action bar's background, as last set by the app. */
	private static int actionBarBackgroundRes(MainActivity activity) {
		// The container is the framework view with the id action_bar_container; its mBackground
		// field holds the drawable last set, and the Robolectric shadow tells which resource id it
		// was created from.
		int id = Resources.getSystem().getIdentifier("action_bar_container", "id", "android");
		View container = activity.getWindow().getDecorView().findViewById(id);
		Drawable background = ReflectionHelpers.getField(container, "mBackground");
		return shadowOf(background).getCreatedFromResId();
	}

	private static boolean logged(String tag, String message) {
		// Only an exact message match under that tag counts.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (message.equals(item.msg)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks the tree depth first, giving each TextView's text followed by a newline; any other
	 * view that is not a group adds nothing.
	 */
	private static String allText(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		String out = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out += allText(((ViewGroup) view).getChildAt(i));
		}
		return out;
	}
}
