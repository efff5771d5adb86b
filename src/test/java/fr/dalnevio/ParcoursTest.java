package fr.dalnevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.torbevia.libs.task.DownloadImageTask;
import com.torbevia.libs.task.ui.UITask;

import fr.dalnevio.activity.MainActivity;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.data.model.Parcour;

/** The parcours list and the timelines of one parcours, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ParcoursTest {

	static final String LEA = "Parcours de Léa : du lycée au BTS";

	/** Runs the pending fragment transactions and returns the screen shown under that tag. */
	static Fragment shown(MainActivity activity, Screens screen) {
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity.getSupportFragmentManager().findFragmentByTag(screen.name());
	}

	static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	static ListView list(Fragment fragment, int id) {
		return (ListView) fragment.getView().findViewById(id);
	}

	static boolean hasImage(ImageView view) {
		return view.getVisibility() == View.VISIBLE && view.getDrawable() != null;
	}

	/** Calls the screen's own load callback as its task does for an answer without any result. */
	static void answerWithNoResult(Fragment screen) {
		UITask load = ReflectionHelpers.callInstanceMethod(screen, "buidUITaskLoadItems");
		load.onSuccess();
		load.onSuccess((Object) null);
	}

	/** Home menu row 1, then the list of the server's parcours. */
	static ListView openParcoursList(MainActivity activity) {
		click((ListView) activity.findViewById(R.id.list_menu_accueil), 1);
		final ListView parcours = list(shown(activity, Screens.PARCOURS_LIST), R.id.list_parcours);
		Wait.until("parcours list", () -> parcours.getAdapter().getCount() == 3);
		return parcours;
	}

	@Test
	public void parcoursListComesFromServerAndOpensTimelines() {
		MainActivity activity = TestApp.start();
		ListView parcours = openParcoursList(activity);

		assertEquals(LEA, ((Parcour) parcours.getAdapter().getItem(0)).getNom());
		assertEquals(3, ((Parcour) parcours.getAdapter().getItem(2)).getId().intValue());
		final View lea = parcours.getAdapter().getView(0, null, parcours);
		assertEquals(LEA, ((TextView) lea.findViewById(R.id.parcours_titre)).getText().toString());
		Wait.until("parcours 1 logo", () -> hasImage((ImageView) lea.findViewById(R.id.parcours_icon)));
		// parcours 3 has an empty logo: its icon stays hidden
		View third = parcours.getAdapter().getView(2, null, parcours);
		assertEquals(View.INVISIBLE, third.findViewById(R.id.parcours_icon).getVisibility());
		// nor does it show parcours 1's logo when its row is recycled before that logo arrives
		View recycled = parcours.getAdapter().getView(0, null, parcours);
		parcours.getAdapter().getView(2, recycled, parcours);
		final ImageView later = new ImageView(activity);
		new DownloadImageTask(later, ((Parcour) parcours.getAdapter().getItem(0)).getLogo()).execute();
		Wait.until("the same logo, downloaded after", () -> hasImage(later));
		assertEquals(View.INVISIBLE, recycled.findViewById(R.id.parcours_icon).getVisibility());
		// an answer with no parcours leaves the list as it is
		answerWithNoResult(shown(activity, Screens.PARCOURS_LIST));
		assertEquals(3, parcours.getAdapter().getCount());

		click(parcours, 1);
		Fragment timelines = shown(activity, Screens.TIMELINES);
		assertEquals(2, ((Parcour) timelines.getArguments().get(Parcour.SER_PARAM_KEY)).getId().intValue());
		assertEquals("Ils(elles) témoignent", activity.getActionBar().getTitle().toString());
		// its answer arrives within this test, not in the next one
		final ListView steps = list(timelines, R.id.list_timelines);
		Wait.until("timelines of parcours 2", () -> steps.getAdapter().getCount() == 4);
	}

	@Test
	public void timelinesShowHeaderRowsAndVideoThenComeFromCache() {
		MainActivity activity = TestApp.start();
		ListView parcours = openParcoursList(activity);
		click(parcours, 0);
		final ListView timelines = list(shown(activity, Screens.TIMELINES), R.id.list_timelines);
		Wait.until("timelines of parcours 1", () -> timelines.getAdapter().getCount() == 5);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		answerWithNoResult(shown(activity, Screens.TIMELINES));
		assertEquals(5, timelines.getAdapter().getCount());

		// header: logo, name, description
		final View header = timelines.getAdapter().getView(0, null, timelines);
		assertEquals(LEA, ((TextView) header.findViewById(R.id.timelines_head_titre)).getText().toString());
		assertEquals("Léa raconte comment elle a choisi sa voie après le bac.",
				((TextView) header.findViewById(R.id.timelines_head_description)).getText().toString());
		Wait.until("header logo", () -> hasImage((ImageView) header.findViewById(R.id.timelines_head_icon)));

		// rows in date order; the first one has no media and is not highlighted
		View first = timelines.getAdapter().getView(1, null, timelines);
		assertEquals("Rendez-vous au CIO", ((TextView) first.findViewById(R.id.timeline_titre)).getText().toString());
		assertEquals("14/11\n2021", ((TextView) first.findViewById(R.id.timeline_date)).getText().toString());
		assertEquals(activity.getResources().getColor(R.color.white), ((TextView) first.findViewById(R.id.timeline_titre)).getCurrentTextColor());
		assertEquals(View.GONE, first.findViewById(R.id.timeline_photo_ctn).getVisibility());

		// a YouTube row: play button, tap opens the video
		View video = timelines.getAdapter().getView(2, null, timelines);
		assertEquals(View.VISIBLE, video.findViewById(R.id.timeline_video_bt_play).getVisibility());
		video.findViewById(R.id.timeline_photo_ctn).performClick();
		Intent watch = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, watch.getAction());
		assertEquals("https://www.youtube.com/watch?v=Lq7vT3kPz9A", watch.getDataString());

		// an "en avant" row with a photo from the server
		final View bac = timelines.getAdapter().getView(3, null, timelines);
		TextView bacTitle = (TextView) bac.findViewById(R.id.timeline_titre);
		assertEquals("Résultats du bac", bacTitle.getText().toString());
		assertEquals(activity.getResources().getColor(R.color.timelines_en_avant), bacTitle.getCurrentTextColor());
		assertEquals(View.GONE, bac.findViewById(R.id.timeline_video_bt_play).getVisibility());
		Wait.until("timeline photo", () -> hasImage((ImageView) bac.findViewById(R.id.timeline_photo)));
		View last = timelines.getAdapter().getView(4, null, timelines);
		assertEquals(View.INVISIBLE, last.findViewById(R.id.timeline_vertical_line).getVisibility());

		// back, then the same parcours again: the rows are there at once, from DataService's cache
		activity.onBackPressed();
		shown(activity, Screens.PARCOURS_LIST);
		click(parcours, 0);
		ListView again = list(shown(activity, Screens.TIMELINES), R.id.list_timelines);
		assertEquals(5, again.getAdapter().getCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		View cached = again.getAdapter().getView(4, null, again);
		assertEquals("Entrée au BTS", ((TextView) cached.findViewById(R.id.timeline_titre)).getText().toString());
		assertTrue(again != timelines);
	}
}
