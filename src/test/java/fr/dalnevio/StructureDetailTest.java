/*
 * Tests of the structure detail screen. open fetches a structure through DataService, waits for
 * it, and starts StructureDetailActivity with it in the intent, keeping the controller for
 * recreate. Helpers read text views, wait for images from the memory cache, and click action
 * views, returning the activity each click starts. The tests cover shown fields and non disponible
 * fallbacks, the call, mail, route, share, site and favourite actions, and MainActivity starting
 * this screen itself.
 */
package fr.dalnevio;

import static fr.dalnevio.TestApp.idle;
import static fr.dalnevio.TestApp.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.torbevia.libs.task.ImageMemCache;
import com.torbevia.libs.task.ui.UITaskA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import fr.dalnevio.activity.MainActivity;
import fr.dalnevio.activity.StructureDetailActivity;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.data.model.Structure;
import fr.dalnevio.service.DataService;
import fr.dalnevio.service.UserService;

@RunWith(RobolectricTestRunner.class)
public class StructureDetailTest {

	/**
	 * Text shown in place of any missing value.
	 */
	private static final String NON_DISPO = "non disponible";

	private MainActivity main;

	private Activity detail;

	/**
	 * Kept so a test can recreate the activity; each call to open replaces it.
	 */
	private ActivityController<StructureDetailActivity> controller;

	@Before
	public void start() {
		main = TestApp.start();
	}

	/** Opens the detail screen as MainActivity does, for the server's structure with this id. */
	private void open(int id) {
		// Filled by onSuccess. Errors are ignored, so a failed fetch leaves it null and the wait
		// below unmet.
		final Structure[] structure = new Structure[1];
		DataService.structureGetById(main, new UITaskA(main) {
			@Override
			public void onSuccess(Object... result) {
				structure[0] = (Structure) result[0];
			}

			@Override
			public void onError(int code, String message) {
			}
		}, id);
		Wait.until("structure " + id, () -> structure[0] != null);
		Intent intent = new Intent(main, StructureDetailActivity.class).putExtra(Structure.SER_PARAM_KEY, structure[0]);
		controller = Robolectric.buildActivity(StructureDetailActivity.class, intent).setup();
		detail = controller.get();
		idle();
	}

	private String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private void assertShowsImage(int id, String url) {
		final ImageView image = (ImageView) detail.findViewById(id);
		// Compares bitmaps by identity: the image view must show the very bitmap cached for this
		// URL, not an equal copy.
		Wait.until(url, () -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap() == ImageMemCache.getInstance().get(url));
	}

	/** Clicks the view and returns the activity it starts. */
	private Intent click(int id) {
		detail.findViewById(id).performClick();
		idle();
		// Null when the click started no activity, for example when it only showed a dialog or a
		// toast.
		return shadowOf(detail).getNextStartedActivity();
	}

	@Test
	public void detailShowsStructureNetworkAndNonDisponibleForMissingValues() {
		open(364);
		assertEquals("Pôle emploi Rennes Centre", text(R.id.struct_name));
		assertEquals("Pôle emploi", text(R.id.struct_type_label));
		assertEquals("Inscription, indemnisation et accompagnement des demandeurs d'emploi.", text(R.id.struct_reseaux_presentation));
		assertEquals("15 boulevard Fictif\n35000 Rennes", text(R.id.struct_adress));
		assertEquals("02 99 00 00 02", text(R.id.struct_tel));
		// A value missing from the structure, here its e-mail, reads non disponible.
		assertEquals(NON_DISPO, text(R.id.struct_mail));
		assertEquals("http://pole-emploi.example.org", text(R.id.struct_siteweb));
		assertEquals("Du lundi au vendredi, 9h-12h30 et 13h30-17h", text(R.id.struct_horaires));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.zone_info_sur_rdv).getVisibility());
		Marker marker = ((MapView) detail.findViewById(R.id.map_view)).getMap().getMarkers().get(0);
		assertEquals(new LatLng(48.1052, -1.6771), marker.getPosition());
		assertEquals("Pôle emploi Rennes Centre", marker.getTitle());
		assertShowsImage(R.id.struct_entete_thumb, "http://localhost:18086/img/structure-364.png");
		assertShowsImage(R.id.struct_reseaux_logo, "http://localhost:18086/img/reseau-2-logo.png");
		// After recreate, the controller's new activity must show the same structure, the detail
		// title and home-as-up.
		controller.recreate();
		detail = controller.get();
		assertEquals("Pôle emploi Rennes Centre", text(R.id.struct_name));
		assertEquals("Détail de la structure", detail.getActionBar().getTitle().toString());
		assertEquals(ActionBar.DISPLAY_HOME_AS_UP, detail.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

		// This structure has no phone, mail, site or hours: each field reads non disponible, the
		// appointment zone is gone and the header shows the network's photo instead.
		open(422);
		for (int id : new int[] { R.id.struct_tel, R.id.struct_mail, R.id.struct_siteweb, R.id.struct_horaires }) {
			assertEquals(NON_DISPO, text(id));
		}
		assertEquals(View.GONE, detail.findViewById(R.id.zone_info_sur_rdv).getVisibility());
		assertShowsImage(R.id.struct_entete_thumb, "http://localhost:18086/img/reseau-619-photo.png");
		// Calling without a number starts nothing and shows a toast instead.
		assertNull(click(R.id.appel));
		assertEquals("Numéro non disponible", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailActionsCallMailRouteShareSiteAndFavourite() {
		// The position set here becomes the route's start point.
		TestApp.locate(main, 48.1113, -1.68);
		open(363);

		// The call click first asks for confirmation. Only the positive button then starts
		// ACTION_DIAL with the number as a tel: URI, spaces kept.
		assertNull(click(R.id.appel));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Appeler le 02 99 00 00 01 ?", shadowOf(confirm).getMessage());
		press(confirm, AlertDialog.BUTTON_POSITIVE);
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02 99 00 00 01", dial.getDataString());

		// Mail and share start a chooser, so the actual intent is read from the chooser's
		// EXTRA_INTENT.
		Intent mail = click(R.id.mail).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:cij-rennes@example.org", mail.getDataString());

		// The route URL pairs saddr, the position set above, with daddr, the structure's position.
		Intent route = click(R.id.yaller);
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		assertEquals("http://maps.google.com/maps?saddr=48.1113,-1.68&daddr=48.1118,-1.6787", route.getDataString());

		Intent share = click(R.id.partager).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Adresse : 8 place de l'Exemple\n35000 Rennes", share.getStringExtra(Intent.EXTRA_TEXT));

		assertEquals("http://cij-rennes.example.org", click(R.id.struct_siteweb).getDataString());

		View favourite = detail.findViewById(R.id.favoris);
		// Adding a favourite needs no confirmation and starts nothing. Removing asks first:
		// negative keeps the star selected, positive unselects it and deletes favourite 363.
		assertNull(click(R.id.favoris));
		assertTrue(favourite.isSelected());
		assertNotNull(UserService.getFavoriteById(main, 363));
		click(R.id.favoris);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(favourite.isSelected());
		click(R.id.favoris);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(favourite.isSelected());
		assertNull(UserService.getFavoriteById(main, 363));
	}

	@Test
	public void structureFetchedByIdReachesTheDetailScreen() {
		// goTo with Screens.ZZ_DUMMY makes MainActivity start the detail screen itself. The start
		// comes later, hence the wait before the intent is read.
		main.goTo(null, Screens.ZZ_DUMMY);
		Wait.until("detail started", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(StructureDetailActivity.class.getName(), intent.getComponent().getClassName());
		detail = Robolectric.buildActivity(StructureDetailActivity.class, intent).setup().get();
		assertEquals("Point accueil emploi de Pontivy", text(R.id.struct_name));
		assertEquals("Mardi et jeudi, 14h-17h", text(R.id.struct_horaires));
	}
}
