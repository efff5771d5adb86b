package fr.dalnevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.dalnevio.activity.ApplicationCtx;
import fr.dalnevio.activity.MainActivity;
import fr.dalnevio.conf.ReseauxIDS;
import fr.dalnevio.conf.TAXO_KEYS;
import fr.dalnevio.service.DataService;
import fr.dalnevio.service.UserService;

/** Starts the app as its host does and prints the home screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void startOpensHomeScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(activity.getApplication() instanceof ApplicationCtx);
		assertEquals("Dalnevio", activity.getActionBar().getTitle().toString());
		ListView menu = (ListView) activity.findViewById(R.id.list_menu_accueil);
		String[] titles = { "Où m'informer ?", "Ils(elles) témoignent", "Quel métier ? Quelle formation ?", "Mon espace" };
		assertEquals(titles.length, menu.getAdapter().getCount());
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

		assertEquals(4, DataService.taxoRechercheSituationGet(activity, false).size());
		assertEquals(TAXO_KEYS.NO_VALUE, DataService.taxoRechercheObjetGet(activity, true).get(0).getTermId());
		assertEquals(4, DataService.taxoDocsGetDirectChild(activity, TAXO_KEYS.TAXO_DOCS_ROOT_ID).size());
		assertEquals("Mission locale", DataService.reseauGetById(activity, ReseauxIDS.ML).getNom());
		assertNotNull(UserService.getUserPreferences(activity));
	}
}
