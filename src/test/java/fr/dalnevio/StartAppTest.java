/*
 * Tests of the app's start-up. One test builds MainActivity directly with Robolectric, checks the
 * application class, the title and the four home menu rows, and prints them. One starts through
 * TestApp and reads back the taxonomies, networks and preferences the start stored. One starts a
 * new process with the network cut before setup: the documents list is then empty, while a
 * favourite added by hand still lists. ParcoursTest and EspacePersoTest helpers open the screens.
 */
package fr.dalnevio;

import static fr.dalnevio.ParcoursTest.click;
import static fr.dalnevio.ParcoursTest.list;
import static fr.dalnevio.ParcoursTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fr.dalnevio.activity.ApplicationCtx;
import fr.dalnevio.activity.MainActivity;
import fr.dalnevio.conf.ReseauxIDS;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.conf.TAXO_KEYS;
import fr.dalnevio.data.model.Structure;
import fr.dalnevio.data.model.UserFavoris;
import fr.dalnevio.service.DataService;
import fr.dalnevio.service.UserService;

/** Starts the app as its host does and prints the home screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void startOpensHomeScreen() {
		// setup drives the activity through create, start and resume, so the menu adapter is
		// filled before it is read.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(activity.getApplication() instanceof ApplicationCtx);
		assertEquals("Dalnevio", activity.getActionBar().getTitle().toString());
		ListView menu = (ListView) activity.findViewById(R.id.list_menu_accueil);
		String[] titles = { "Où m'informer ?", "Ils(elles) témoignent", "Quel métier ? Quelle formation ?", "Mon espace" };
		assertEquals(titles.length, menu.getAdapter().getCount());
		// Builds a text copy of the screen, the title first and then one indented line per menu
		// row, and prints it to the console.
		StringBuilder screen = new StringBuilder("Écran d'accueil : " + activity.getActionBar().getTitle());
		for (int i = 0; i < titles.length; i++) {
			TextView title = (TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.menu_titre);
			assertEquals(titles[i], title.getText().toString());
			screen.append("\n  - ").append(title.getText());
		}
		System.out.println(screen);
	}

	@Test
	public void startStoresTheServerRefreshes() {
		MainActivity activity = TestApp.start();

		// With false, the situation taxonomy has 4 terms, while the filter spinner shows 5 rows;
		// with true, the objet list starts with the NO_VALUE entry.
		assertEquals(4, DataService.taxoRechercheSituationGet(activity, false).size());
		assertEquals(TAXO_KEYS.NO_VALUE, DataService.taxoRechercheObjetGet(activity, true).get(0).getTermId());
		assertEquals(4, DataService.taxoDocsGetDirectChild(activity, TAXO_KEYS.TAXO_DOCS_ROOT_ID).size());
		assertEquals("Mission locale", DataService.reseauGetById(activity, ReseauxIDS.ML).getNom());
		assertNotNull(UserService.getUserPreferences(activity));
	}

	/** A first start without network: the documents and the places' networks are not there yet. */
	@Test
	public void firstStartWithoutNetworkOpensDocumentsAndPlaces() {
		// TestApp.newProcess runs before the activity is built, so this start counts as a first
		// one.
		TestApp.newProcess();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		MainActivity activity = controller.get();
		// The network is cut between building and setup, so the start-up work done on create
		// already runs offline.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		controller.setup();
		TestApp.idle();

		// Home row 2 opens the documents' top list, which has 0 rows without data from the server.
		click((ListView) activity.findViewById(R.id.list_menu_accueil), 2);
		assertEquals(0, list(shown(activity, Screens.DOCS_RUBRIQUES_TOP), R.id.list_taxo_docs).getAdapter().getCount());

		// The favourite is built by hand with only an id, a name and a network. Page 1 of the
		// personal space still lists it by that name.
		Structure place = new Structure();
		place.setId(364);
		place.setNom("Pôle emploi Rennes Centre");
		place.setReseauId(ReseauxIDS.POLE_EMPLOI);
		UserService.addFavorite(activity, new UserFavoris(place));
		View lieux = EspacePersoTest.page(EspacePersoTest.openEspacePerso(activity), 1);
		ListView favourites = (ListView) lieux.findViewById(R.id.list_favoris);
		TextView title = (TextView) favourites.getAdapter().getView(0, null, favourites).findViewById(R.id.favoris_titre);
		assertEquals("Pôle emploi Rennes Centre", title.getText().toString());
	}
}
