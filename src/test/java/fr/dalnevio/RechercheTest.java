/*
 * Robolectric tests of the structure search. Each test drives the filter screen's three spinners
 * through search, validates, and checks the map screen that results: its search parameters,
 * markers, grouped-place list and legend, and the alerts for a missing position, no result or no
 * network. A fresh MainActivity comes from TestApp.start before each test. The helpers chain:
 * search returns the map fragment, markers reads the map once it holds markers, and
 * tapPlaceOfThree hands the grouped marker to the map's click listener. Some tests call search
 * twice and rely on it reusing the filter screen when that screen is already shown.
 */
package fr.dalnevio;

import static fr.dalnevio.ParcoursTest.shown;
import static fr.dalnevio.TestApp.idle;
import static fr.dalnevio.TestApp.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.torbevia.libs.task.ui.UITaskA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fr.dalnevio.activity.MainActivity;
import fr.dalnevio.activity.StructureDetailActivity;
import fr.dalnevio.activity.fragment.RechercheCarteFragment;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.conf.TAXO_KEYS;
import fr.dalnevio.data.model.Parcour;
import fr.dalnevio.data.model.Structure;
import fr.dalnevio.data.model.Taxonomy;
import fr.dalnevio.data.model.ZoneGeo;
import fr.dalnevio.data.util.LegendeItem;
import fr.dalnevio.service.DataService;
import fr.dalnevio.service.SearchParam;
import fr.dalnevio.service.UserService;

@RunWith(RobolectricTestRunner.class)
public class RechercheTest {

	/**
	 * Exact position of the one marker that stands for three structures at one place. Markers are
	 * matched against it by LatLng equality, so every digit must agree with the position the
	 * search returns.
	 */
	private static final LatLng RENNES_MULTI = new LatLng(48.1052, -1.6771);

	private MainActivity activity;

	@Before
	public void start() {
		activity = TestApp.start();
	}

	/** Picks the filters' rows (opening the filters from the home menu if needed), validates; the map screen or null. */
	private RechercheCarteFragment search(int situation, int objet, int zone) {
		// The filters are looked up first, so a second call reuses them (for example after a
		// no-result alert); otherwise row 0 of the home menu opens them.
		if (shown(activity, Screens.RECHERCHE_FILTRE) == null) {
			((ListView) activity.findViewById(R.id.list_menu_accueil)).performItemClick(null, 0, 0);
			idle();
		}
		View filters = shown(activity, Screens.RECHERCHE_FILTRE).getView();
		((Spinner) filters.findViewById(R.id.rech_situation_value)).setSelection(situation);
		((Spinner) filters.findViewById(R.id.rech_objet_value)).setSelection(objet);
		((Spinner) filters.findViewById(R.id.rech_geolocation_value)).setSelection(zone);
		// Valider is clicked only after all three selections are set, and idle lets the resulting
		// transaction run before the map screen is looked up.
		filters.findViewById(R.id.rech_bt_valider).performClick();
		idle();
		// Null when no map screen opened, as for Autour de moi without a known position.
		return (RechercheCarteFragment) shown(activity, Screens.RECHERCHE_CARTE);
	}

	private GoogleMap map(RechercheCarteFragment carte) {
		return ((MapView) carte.getView().findViewById(R.id.map_view)).getMap();
	}

	private List<Marker> markers(RechercheCarteFragment carte) {
		GoogleMap map = map(carte);
		// The markers come from a search that runs in the background, so the list is read only
		// once the map holds at least one marker.
		Wait.until("markers", () -> !map.getMarkers().isEmpty());
		return map.getMarkers();
	}

	/** Taps the marker of the place with three structures and returns the list it shows. */
	private ListView tapPlaceOfThree(RechercheCarteFragment carte) {
		Marker multi = null;
		for (Marker marker : markers(carte)) {
			// The last marker at RENNES_MULTI is kept; multi stays null if no marker sits exactly
			// there.
			multi = RENNES_MULTI.equals(marker.getPosition()) ? marker : multi;
		}
		// The listener is called directly instead of through a touch. It must return true, which
		// for the Maps API means the click was consumed.
		assertTrue(map(carte).getOnMarkerClickListener().onMarkerClick(multi));
		return (ListView) carte.getView().findViewById(R.id.multilieux_list);
	}

	private AlertDialog noResultAlert() {
		// Matched by title as well as showing state, because another dialog can still be the
		// latest one while the search runs.
		Wait.until("no-result alert", () -> {
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			return alert != null && alert.isShowing() && "Aucun résultat trouvé".equals(String.valueOf(shadowOf(alert).getTitle()));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void filtersSearchBySituationObjetAndDepartement() {
		RechercheCarteFragment carte = search(3, 3, 4);

		View filters = shown(activity, Screens.RECHERCHE_FILTRE).getView();
		Spinner situation = (Spinner) filters.findViewById(R.id.rech_situation_value);
		Spinner objet = (Spinner) filters.findViewById(R.id.rech_objet_value);
		Spinner zones = (Spinner) filters.findViewById(R.id.rech_geolocation_value);
		// Each spinner holds 5 rows, and row 0 is the catch-all: NO_VALUE for situation, the
		// all-subjects term for objet, and the position-based zone for geolocation.
		assertEquals(5, situation.getCount());
		assertEquals(TAXO_KEYS.NO_VALUE, ((Taxonomy) situation.getItemAtPosition(0)).getTermId());
		assertEquals("Tous les sujets", ((Taxonomy) objet.getItemAtPosition(0)).getTermName());
		assertEquals(5, zones.getCount());
		assertEquals("Autour de moi", ((ZoneGeo) zones.getItemAtPosition(0)).getNom());
		// The map fragment receives the choice as a SearchParam under SER_PARAM_KEY: positions 3,
		// 3 and 4 became tids 13 and 23 and zone id 35.
		SearchParam param = (SearchParam) carte.getArguments().get(SearchParam.SER_PARAM_KEY);
		assertEquals(Integer.valueOf(13), param.getRechercheSituationTid());
		assertEquals(Integer.valueOf(23), param.getRechercheObjetTid());
		assertEquals(35, param.getZoneGeo().getId());
		// 364, 365, 366 (one place) and 380 match both terms in 35
		assertEquals(2, markers(carte).size());
	}

	/** The map covers the filters and the home screen it is stacked on: they neither show nor take its taps. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void mapScreenHidesTheScreensBeneathIt() {
		search(3, 3, 4);
		ViewGroup frame = (ViewGroup) activity.findViewById(R.id.content_frame);
		// The content frame holds three children, the home screen, the filters and the map, in
		// index order.
		assertEquals(3, frame.getChildCount());
		Bitmap stacked = drawn();
		// Hiding the two lower screens must leave the drawn window identical pixel for pixel; any
		// part of them showing through the map would change the bitmap.
		frame.getChildAt(0).setVisibility(View.INVISIBLE);
		frame.getChildAt(1).setVisibility(View.INVISIBLE);
		assertTrue(stacked.sameAs(drawn()));
		// Restored so the touch check below runs against the full stack.
		frame.getChildAt(0).setVisibility(View.VISIBLE);
		frame.getChildAt(1).setVisibility(View.VISIBLE);

		// a tap on the map where the filters' Valider lies beneath
		View valider = shown(activity, Screens.RECHERCHE_FILTRE).getView().findViewById(R.id.rech_bt_valider);
		// Centre of Valider in window coordinates, so the events land exactly where the button
		// would catch them if taps passed through the map.
		int[] at = new int[2];
		valider.getLocationInWindow(at);
		// DOWN then UP at the same point make up one complete tap, which is what a click listener
		// reacts to.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			activity.getWindow().getDecorView().dispatchTouchEvent(
					MotionEvent.obtain(0, 0, action, at[0] + valider.getWidth() / 2, at[1] + valider.getHeight() / 2, 0));
		}
		idle();
		// One search leaves a back stack of 2; a tap that reached Valider beneath would run the
		// search again and push another screen.
		assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
	}

	/**
	 * Renders the whole decor view into an ARGB_8888 bitmap of the window's size for the pixel
	 * comparison. The NATIVE graphics mode on that test is what makes real pixels get drawn.
	 */
	private Bitmap drawn() {
		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void autourDeMoiSearchesAroundThePositionElseOffersLocationSettings() {
		// Without a position, Autour de moi opens no map screen, only the location-settings
		// dialog; its positive button starts the system location settings.
		assertNull(search(0, 0, 0));
		AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Paramètres de localisation (GPS)", shadowOf(settings).getTitle());
		press(settings, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		TestApp.locate(activity, 48.1113, -1.6800);
		RechercheCarteFragment carte = search(0, 0, 0);
		ZoneGeo zone = ((SearchParam) carte.getArguments().get(SearchParam.SER_PARAM_KEY)).getZoneGeo();
		// Once a position is set, the zone carries id 0 and exactly that latitude and longitude.
		// Seven structures, three of them at one place, give 7 − 3 + 1 = 5 markers.
		assertEquals(0, zone.getId());
		assertEquals(48.1113, zone.getLatitude(), 0);
		assertEquals(-1.68, zone.getLongitude(), 0);
		// the 7 structures within 20 km of Rennes, three of them at one place
		assertEquals(5, markers(carte).size());
	}

	@Test
	public void mapGroupsStructuresAtOnePlaceGivesNetworkPinsAndFitsAllMarkers() {
		RechercheCarteFragment carte = search(0, 0, 4);

		// Keyed by position, so a map size of 6 counts distinct places and each pin can be fetched
		// by its coordinates.
		Map<LatLng, Marker> markers = new HashMap<LatLng, Marker>();
		for (Marker marker : markers(carte)) {
			markers.put(marker.getPosition(), marker);
		}
		assertEquals(6, markers.size());
		// The grouped place gets a drawn bitmap icon rather than a drawable resource, hence a
		// resource id of 0 alongside a non-null bitmap.
		assertEquals(0, markers.get(RENNES_MULTI).getIcon().getResourceId());
		assertNotNull(markers.get(RENNES_MULTI).getIcon().getBitmap());
		Marker crij = markers.get(new LatLng(48.1118, -1.6787));
		assertEquals(R.drawable.ic_pin_bij, crij.getIcon().getResourceId());
		// This pin is drawn above the others with a z-index of 1.
		assertEquals(1, crij.getZIndex(), 0);
		assertEquals(R.drawable.ic_pin_apec_perm, markers.get(new LatLng(48.1036, -1.6712)).getIcon().getResourceId());
		assertEquals(R.drawable.ic_pin_mission_locale, markers.get(new LatLng(48.6493, -2.0076)).getIcon().getResourceId());
		// The bounds span the extreme markers. Southwest takes the lowest latitude and the lowest
		// longitude; the longitude comes from the pin at 48.6493, -2.0076, which also gives the
		// highest latitude. The camera must fit exactly these bounds.
		LatLngBounds all = new LatLngBounds(new LatLng(48.0938, -2.0076), new LatLng(48.6493, -1.638));
		assertEquals(all, map(carte).getLastCameraUpdate().getBounds());
	}

	@Test
	public void markerTapListsThePlaceByNameOpensDetailAndStarsFavourite() {
		RechercheCarteFragment carte = search(0, 0, 4);
		ListView list = tapPlaceOfThree(carte);
		assertEquals(View.VISIBLE, carte.getView().findViewById(R.id.multilieux_view_ctn).getVisibility());
		// The rows come sorted by name, so row 0 is structure 366, which the favourite steps below
		// use.
		String[] names = { "Cap emploi Ille-et-Vilaine", "Mission locale du bassin rennais", "Pôle emploi Rennes Centre" };
		assertEquals(names.length, list.getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((Structure) list.getItemAtPosition(i)).getNom());
		}

		// The row is built straight from the adapter. The star's selected state only changes on
		// screen when the same row is bound again through getView, as done below.
		View row = list.getAdapter().getView(0, null, list);
		View star = row.findViewById(R.id.multilieux_favoris_add);
		assertFalse(star.isSelected());
		star.performClick();
		assertNotNull(UserService.getFavoriteById(activity, 366));
		list.getAdapter().getView(0, row, list);
		assertTrue(star.isSelected());
		// Removing asks for a confirmation that names the structure; only the positive button
		// deletes favourite 366.
		star.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Retirer Cap emploi Ille-et-Vilaine de vos lieux ?", shadowOf(confirm).getMessage());
		press(confirm, AlertDialog.BUTTON_POSITIVE);
		assertNull(UserService.getFavoriteById(activity, 366));
		list.getAdapter().getView(0, row, list);
		assertFalse(star.isSelected());

		// Clicking row 1 starts StructureDetailActivity with that row's Structure serialized under
		// SER_PARAM_KEY.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(StructureDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(names[1], ((Structure) detail.getSerializableExtra(Structure.SER_PARAM_KEY)).getNom());

		// the same map screen with its view made again searches again and lists the place once
		FragmentManager fragments = activity.getSupportFragmentManager();
		// Detaching then attaching destroys and rebuilds the fragment's view while keeping the
		// same fragment. The grouped list must still hold 3 rows afterwards, not the earlier ones
		// plus a repeat.
		fragments.beginTransaction().detach(carte).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(carte).commit();
		fragments.executePendingTransactions();
		assertEquals(names.length, tapPlaceOfThree(carte).getCount());
	}

	@Test
	public void legendMenuItemTogglesTheLegendAndCloseHidesIt() {
		RechercheCarteFragment carte = search(0, 0, 4);
		// Called for its wait on the markers, so the legend is read after the search has filled
		// the map.
		markers(carte);
		View legend = carte.getView().findViewById(R.id.map_legende_ctn);
		GridView grid = (GridView) carte.getView().findViewById(R.id.grid_legende);
		// 12 legend entries; the last one, at index 11, stands for the grouped place.
		assertEquals(12, grid.getCount());
		TextView first = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.leg_txt);
		assertEquals("Pôle emploi", first.getText().toString());
		assertEquals("Lieu qui regroupe plusieurs structures", ((LegendeItem) grid.getItemAtPosition(11)).getLabel());

		// The legend starts hidden and each menu click flips it. The close control then hides it
		// again after a third click has shown it.
		assertEquals(View.GONE, legend.getVisibility());
		shadowOf(activity).clickMenuItem(R.id.menu_item_show_legende);
		assertEquals(View.VISIBLE, legend.getVisibility());
		shadowOf(activity).clickMenuItem(R.id.menu_item_show_legende);
		assertEquals(View.GONE, legend.getVisibility());
		shadowOf(activity).clickMenuItem(R.id.menu_item_show_legende);
		carte.getView().findViewById(R.id.leg_close_ctn).performClick();
		assertEquals(View.GONE, legend.getVisibility());
	}

	@Test
	public void noResultOffersTheFormOrTheNearestDepartement() {
		// At this position the search finds nothing, and the alert names the nearest département
		// instead.
		TestApp.locate(activity, 48.8566, 2.3522);
		search(0, 0, 0);
		AlertDialog alert = noResultAlert();
		assertTrue(shadowOf(alert).getMessage().toString().contains("dans le département Ille-et-Vilaine"));
		// The positive button goes back to the filter form and removes the map screen.
		press(alert, AlertDialog.BUTTON_POSITIVE);
		assertNull(shown(activity, Screens.RECHERCHE_CARTE));
		assertNotNull(shown(activity, Screens.RECHERCHE_FILTRE));

		// This time search returns the map screen before the alert appears. The negative button
		// searches the named département, which shows its 6 markers, as many as the search on zone
		// row 4.
		RechercheCarteFragment carte = search(0, 0, 0);
		press(noResultAlert(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(6, markers(carte).size());
	}

	@Test
	public void searchWithoutNetworkShowsTheErrorToast() {
		// A null active network info tells the app there is no connection.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		search(0, 0, 4);
		Wait.until("error toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Erreur lors de la recherche de structures", ShadowToast.getTextOfLatestToast());
		// Besides the toast, the error path closes the dialog that was last shown.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unknownStructureAndServerErrorReachOnError() {
		// A one-element array lets the anonymous task record its outcome. onSuccess writes a
		// string of its own, so a success fails the assertion instead of leaving the slot null.
		final String[] error = new String[1];
		UITaskA task = new UITaskA(activity) {
			@Override
			public void onSuccess(Object... result) {
				error[0] = "success";
			}

			@Override
			public void onError(int code, String message) {
				// Code and message are joined by a space, the form compared below.
				error[0] = code + " " + message;
			}
		};
		// the server answers an unknown id with no structure
		DataService.structureGetById(activity, task, 99999);
		Wait.until("server answer", () -> error[0] != null);
		assertEquals("500 Erreur lors de la recherche de structure detail", error[0]);

		// and an unknown parcours with HTTP 404
		error[0] = null;
		Parcour unknown = new Parcour();
		unknown.setId(99999);
		DataService.timelinesSearch(activity, task, unknown);
		Wait.until("server answer", () -> error[0] != null);
		assertEquals("500 Erreur lors de la recherche de timelines", error[0]);
	}
}
