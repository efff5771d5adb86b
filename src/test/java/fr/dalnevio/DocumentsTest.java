/*
 * Robolectric tests that drive MainActivity from a fresh start through the document screens. The
 * home menu opens the top categories, a category opens either its child categories or its
 * documents, and each document row's button leads to a viewer, another screen or the contact page.
 * The click, list and shown helpers come from ParcoursTest, and Wait.until is used wherever a
 * list, image or menu fills in later. Expected counts, ids, titles and URLs match the test data
 * served on localhost:18086, so changing that data means updating these assertions.
 */
package fr.dalnevio;

import static fr.dalnevio.ParcoursTest.click;
import static fr.dalnevio.ParcoursTest.list;
import static fr.dalnevio.ParcoursTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import fr.dalnevio.activity.MainActivity;
import fr.dalnevio.adapter.TaxoDocsAdapter;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.conf.TAXO_KEYS;
import fr.dalnevio.data.model.Document;
import fr.dalnevio.data.model.Taxonomy;
import fr.dalnevio.service.DataService;
import fr.dalnevio.service.UserService;

/** Document categories, documents of a category, the document view, contact. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

	/** Home menu row 2, then the top category at that row. */
	static Fragment openTopCategory(MainActivity activity, int row, Screens expected) {
		// Row 2 of the home menu opens the top categories screen, which must then show exactly
		// four rows; the tests pick one of them by index.
		click((ListView) activity.findViewById(R.id.list_menu_accueil), 2);
		ListView top = list(shown(activity, Screens.DOCS_RUBRIQUES_TOP), R.id.list_taxo_docs);
		assertEquals(4, top.getAdapter().getCount());
		click(top, row);
		return shown(activity, expected);
	}

	/** Waits for the documents of the open category and returns the list (its header first). */
	static ListView documents(MainActivity activity, int count) {
		// The list fills after its data loads. It holds the header at position 0 plus one row per
		// document, so documents(activity, 2) waits until the adapter reports 3 rows.
		final ListView docs = list(shown(activity, Screens.DOCUMENTS), R.id.list_documents);
		Wait.until("documents", () -> docs.getAdapter().getCount() == count + 1);
		return docs;
	}

	static View button(ListView docs, int row) {
		// Builds a fresh row view with no recycled view, so the button reflects that row's own
		// document. Row 0 is the header, so document rows start at 1.
		return docs.getAdapter().getView(row, null, docs).findViewById(R.id.documents_bt_show_ctn);
	}

	static String loaded(Fragment fragment, int webViewId) {
		// Reads the URL that Robolectric's WebView shadow recorded as last loaded, so no real page
		// load is needed.
		return shadowOf((WebView) fragment.getView().findViewById(webViewId)).getLastLoadedUrl();
	}

	@Test
	public void categoryWithChildrenThenDocumentsThenPdfViewer() {
		MainActivity activity = TestApp.start();
		// Top row 0 has child categories, so the child screen appears instead of the documents
		// list.
		Fragment child = openTopCategory(activity, 0, Screens.DOCS_RUBRIQUES_CHILD);
		ListView children = list(child, R.id.list_taxo_docs_child);
		assertEquals(2, children.getAdapter().getCount());
		// The first child category carries term id 41 in the test data.
		assertEquals(41, ((Taxonomy) children.getAdapter().getItem(0)).getTermId().intValue());
		// a row with a category's logo, recycled for a category without one, shows no icon
		Taxonomy withLogo = DataService.taxoDocsGetDirectChild(activity, TAXO_KEYS.TAXO_DOCS_ROOT_ID).get(0);
		// A separate adapter puts the two categories side by side, so that row 1 can be rendered
		// into row 0's view.
		TaxoDocsAdapter adapter = new TaxoDocsAdapter(activity, Arrays.asList(withLogo, (Taxonomy) children.getAdapter().getItem(0)));
		final ImageView icon = (ImageView) adapter.getView(0, null, children).findViewById(R.id.taxo_doc_icon);
		// The logo arrives asynchronously, so the test waits for it before checking recycling.
		Wait.until("category logo", () -> icon.getDrawable() != null);
		// icon.getParent() is row 0's view, passed as convertView so that row 1 is bound into it.
		adapter.getView(1, (View) icon.getParent(), children);
		assertNull(icon.getDrawable());

		click(children, 0);
		// Two documents plus the header.
		ListView docs = documents(activity, 2);
		View header = docs.getAdapter().getView(0, null, docs);
		// The header shows the name of the child category that was clicked.
		assertEquals(((Taxonomy) children.getAdapter().getItem(0)).getTermName(),
				((TextView) header.findViewById(R.id.taxo_doc_head_titre)).getText().toString());
		View pdf = docs.getAdapter().getView(1, null, docs);
		assertEquals("Lire la fiche", ((TextView) pdf.findViewById(R.id.documents_bt_show_txt)).getText().toString());
		// The second document's show button is GONE, unlike the first one's.
		assertEquals(View.GONE, button(docs, 2).getVisibility());

		pdf.findViewById(R.id.documents_bt_show_ctn).performClick();
		// The PDF opens through the Google Docs viewer, with the document URL percent-encoded as
		// its url parameter: ':' becomes %3A and '/' becomes %2F.
		assertEquals("http://docs.google.com/viewer?url=http%3A%2F%2Flocalhost%3A18086%2Fdocs%2Ffiche-aide-soignant.pdf",
				loaded(shown(activity, Screens.DOCUMENT_WEB_VIEW), R.id.doc_webview));
	}

	@Test
	public void categoryWithoutChildrenOpensDocumentsWithInAppButtons() {
		MainActivity activity = TestApp.start();
		// Top row 2 has no children, so it goes straight to the documents screen.
		openTopCategory(activity, 2, Screens.DOCUMENTS);
		// Three documents, which sit at rows 1 to 3 after the header.
		ListView docs = documents(activity, 3);

		// Row 2's button opens the in-app filtered search screen rather than a viewer.
		button(docs, 2).performClick();
		assertNotNull(shown(activity, Screens.RECHERCHE_FILTRE));
		// After going back, shown confirms the documents screen is on top again before row 3 is
		// used.
		activity.onBackPressed();
		shown(activity, Screens.DOCUMENTS);

		// Row 3's button opens the in-app contact screen.
		button(docs, 3).performClick();
		assertNotNull(shown(activity, Screens.CONTACT));
	}

	@Test
	public void webPageDocumentFavouriteToggleAndShare() {
		MainActivity activity = TestApp.start();
		// Top row 3 holds a document served as a web page rather than a PDF.
		openTopCategory(activity, 3, Screens.DOCUMENTS);
		ListView docs = documents(activity, 2);
		// Row 1 is the first document, and its name is compared with the saved favourite below.
		Document doc = (Document) docs.getAdapter().getItem(1);
		button(docs, 1).performClick();
		Fragment view = shown(activity, Screens.DOCUMENT_WEB_VIEW);
		// Web pages load directly, with no viewer wrapper.
		assertEquals("http://localhost:18086/pages/aides-transport-logement.html", loaded(view, R.id.doc_webview));

		// The options menu appears only after the fragment shows, so the test waits until it
		// exists and contains the favourite item.
		Wait.until("options menu", () -> shadowOf(activity).getOptionsMenu() != null
				&& shadowOf(activity).getOptionsMenu().findItem(R.id.menu_item_doc_add_favori) != null);
		MenuItem favori = shadowOf(activity).getOptionsMenu().findItem(R.id.menu_item_doc_add_favori);
		// The off icon comes first, because the document starts outside the favourites.
		assertEquals(R.drawable.ic_action_btn_favoris_doc_off, shadowOf(favori.getIcon()).getCreatedFromResId());
		// Selecting the item switches the icon to on and shows a toast naming where the document
		// was stored.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, favori);
		assertEquals(R.drawable.ic_action_btn_favoris_doc_on, shadowOf(favori.getIcon()).getCreatedFromResId());
		assertEquals("Document ajouté dans \"Mon espace > Mes documents\"", ShadowToast.getTextOfLatestToast());
		TestApp.newProcess();
		// After TestApp.newProcess, the favourites are read back through
		// UserService.getUserPreferences, and the first saved document must carry the same name.
		assertEquals(doc.getNom(), UserService.getUserPreferences(activity).getUserDocumentsList().get(0).getNom());

		// A second selection removes it: the icon goes back to off and isDocumentFavori returns
		// null for the document.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, favori);
		assertEquals(R.drawable.ic_action_btn_favoris_doc_off, shadowOf(favori.getIcon()).getCreatedFromResId());
		assertNull(UserService.isDocumentFavori(activity, doc));

		// Sharing wraps a mailto SENDTO intent in a chooser, and the mail body puts the page URL
		// after a fixed French sentence.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(activity).getOptionsMenu().findItem(R.id.menu_item_doc_share));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("Document intéressant à consulter : http://localhost:18086/pages/aides-transport-logement.html",
				mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void contactPageFromDrawerIsServed() throws Exception {
		MainActivity activity = TestApp.start();
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer_list);
		// Drawer row 5 opens the contact screen.
		click(drawer, 5);
		String url = loaded(shown(activity, Screens.CONTACT), R.id.contact_webview);
		// The contact webview loads server_url followed by the wp_contact path, both taken from
		// resources.
		assertEquals(activity.getString(R.string.server_url) + activity.getString(R.string.wp_contact), url);

		// A real HTTP request checks that the local test server answers 200 with a page containing
		// "Nous contacter"; try-with-resources closes the stream.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		try (InputStream in = page.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Nous contacter"));
		}
	}
}
