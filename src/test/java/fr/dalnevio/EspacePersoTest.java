/*
 * Drives the personal space of MainActivity under Robolectric. Each test starts the app, opens the
 * space through the drawer and picks a tab of its ViewPager, then acts on views and dialogs and
 * checks both the widgets and what UserService and SharedPref hold. The helpers at the end share
 * that path: openEspacePerso then page give a tab's root view, list, row and text read its
 * content, and answer and longPress drive the latest alert or a row's long-click listener. Most
 * clicks are followed by idle() so queued main-thread work has run before the next check.
 * Favourite places and documents are first fetched through fromServer, which turns an asynchronous
 * DataService call into a plain return value.
 */
package fr.dalnevio;

import static fr.dalnevio.TestApp.idle;
import static fr.dalnevio.TestApp.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.torbevia.libs.task.ui.UITaskA;

import java.util.ArrayList;
import java.util.List;

import fr.dalnevio.activity.MainActivity;
import fr.dalnevio.activity.StructureDetailActivity;
import fr.dalnevio.activity.fragment.DocWebViewFragment;
import fr.dalnevio.activity.fragment.EspacePersoFragmentDemarches;
import fr.dalnevio.adapter.EspacePersoPagerAdapter;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.data.model.Document;
import fr.dalnevio.data.model.Structure;
import fr.dalnevio.data.model.Taxonomy;
import fr.dalnevio.data.model.UserFavoris;
import fr.dalnevio.data.model.UserTaskGroup;
import fr.dalnevio.persist.SharedPref;
import fr.dalnevio.service.DataService;
import fr.dalnevio.service.UserService;

/** The personal space, its tabs, démarches, places and documents. */
@RunWith(RobolectricTestRunner.class)
public class EspacePersoTest {

	/**
	 * Three tabs, Mes démarches first, also when opened again, their titles whole; tapping the
	 * first tab reloads the démarches.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tabsAndFirstTabRefreshesDemarches() {
		// Opening the space twice checks that the tabs are built the same when the screen is shown
		// again; only the second pager is kept and checked.
		MainActivity activity = TestApp.start();
		openEspacePerso(activity);
		ViewPager pager = openEspacePerso(activity);
		// The strip's first child holds one TextView per tab, in pager order.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs_strip)).getChildAt(0);
		String[] titles = { "Mes démarches", "Mes lieux", "Mes documents" };
		assertEquals(3, tabs.getChildCount());
		for (int i = 0; i < 3; i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			assertEquals(titles[i], tab.getText().toString());
			// A title counts as whole when its first laid-out line fits in the width left after
			// both paddings; this needs real text measuring, which is why the test runs in native
			// graphics mode.
			assertTrue(titles[i] + " whole", tab.getLayout().getLineWidth(0) <= tab.getWidth() - tab.getTotalPaddingLeft() - tab.getTotalPaddingRight());
		}
		assertEquals(0, pager.getCurrentItem());
		View demarches = page(pager, 0);
		assertSame(pager, demarches.getParent());
		assertTrue(((EspacePersoPagerAdapter) pager.getAdapter()).getRegisteredFragment(0) instanceof EspacePersoFragmentDemarches);
		// With nothing stored, the empty block shows; tapping add then opens the edit form, which
		// the reload below must close again.
		assertEquals(View.VISIBLE, demarches.findViewById(R.id.demarches_empty_ctn).getVisibility());
		demarches.findViewById(R.id.demarche_add).performClick();

		// The démarche is stored straight through UserService, bypassing the form, so the list can
		// only show it after a reload.
		UserTaskGroup stored = new UserTaskGroup();
		stored.setLibel("Trouver un stage");
		UserService.addTaskGroup(activity, stored);
		// Moving to the second tab and then tapping the first tab's view brings the pager back to
		// page 0 and reloads the démarches: the list now has the stored one, and both the empty
		// block and the form left open are gone.
		page(pager, 1);
		activity.findViewById(R.id.tabs_strip_1).performClick();
		idle();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(1, list(demarches, R.id.list_demarches).getAdapter().getCount());
		assertEquals(View.GONE, demarches.findViewById(R.id.demarches_empty_ctn).getVisibility());
		assertEquals(View.GONE, demarches.findViewById(R.id.view_demarche_cud).getVisibility());
	}

	/**
	 * A démarche with its tasks is created (title, task title and date required), a task edited
	 * and one deleted, the démarche saved, coloured as done, kept across restarts, then deleted
	 * after confirming.
	 */
	@Test
	public void demarchesAndTheirTasksAreKept() {
		MainActivity activity = TestApp.start();
		View page = page(openEspacePerso(activity), 0);
		// Saving with an empty title sets an error on the title field and stores nothing.
		page.findViewById(R.id.demarche_add).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.view_demarche_cud).getVisibility());
		EditText libel = (EditText) page.findViewById(R.id.demarche_libel_edit);
		page.findViewById(R.id.demarche_edit_cu_save).performClick();
		idle();
		assertEquals("Le titre de la démarche est requis", libel.getError().toString());
		assertTrue(UserService.getUserPreferences(activity).getUserTaskGroups().isEmpty());

		libel.setText("Inscription en BTS");
		// The task dialog checks both its fields on save and stays open while either is missing.
		page.findViewById(R.id.task_add).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.task_save).performClick();
		assertEquals("Le titre de la tâche est requis", ((EditText) dialog.findViewById(R.id.task_libel_edit)).getError().toString());
		assertEquals("La date est requise", ((EditText) dialog.findViewById(R.id.task_date_value)).getError().toString());
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.task_libel_edit)).setText("Envoyer le dossier");
		// The date field is filled only through the picker. DatePickerDialog counts months from
		// zero, so the 2 passed here shows as 03 in the field, written day/month/two-digit year.
		dialog.findViewById(R.id.task_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2027, 2, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("15/03/27", ((EditText) dialog.findViewById(R.id.task_date_value)).getText().toString());
		dialog.findViewById(R.id.task_save).performClick();
		idle();
		// A valid task closes its dialog and raises a calendar question; the test declines it.
		assertFalse(dialog.isShowing());
		assertEquals("Voulez-vous ajouter cette tâche à votre calendrier ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_NEGATIVE);
		addTask(page, "Passer l'entretien", 2027, 3, 20);
		LinearLayout tasks = (LinearLayout) page.findViewById(R.id.task_list);
		assertEquals(2, tasks.getChildCount());
		// Task lines write the due date out in French words rather than the short form of the edit
		// field.
		assertEquals("À faire pour le 15 mars 2027", text(tasks.getChildAt(0), R.id.task_line_date));

		// Tapping a task line reopens the dialog filled with that task's values.
		tasks.getChildAt(0).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("Envoyer le dossier", ((EditText) dialog.findViewById(R.id.task_libel_edit)).getText().toString());
		((EditText) dialog.findViewById(R.id.task_libel_edit)).setText("Envoyer le dossier complet");
		((CheckBox) dialog.findViewById(R.id.task_done_edit)).setChecked(true);
		dialog.findViewById(R.id.task_save).performClick();
		idle();
		// The second task's dialog offers delete, which only takes effect once the confirmation
		// alert is answered positively.
		tasks.getChildAt(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.task_cu_delete_or_cancel).performClick();
		idle();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, tasks.getChildCount());
		assertEquals("Envoyer le dossier complet", text(tasks.getChildAt(0), R.id.task_line_libel));
		assertTrue(((CheckBox) tasks.getChildAt(0).findViewById(R.id.task_line_status)).isChecked());
		// Saving the démarche closes the form.
		page.findViewById(R.id.demarche_edit_cu_save).performClick();
		idle();
		assertEquals(View.GONE, page.findViewById(R.id.view_demarche_cud).getVisibility());

		// A second démarche with one task that is never marked done, so its colour differs from
		// the first one's.
		page.findViewById(R.id.demarche_add).performClick();
		((EditText) page.findViewById(R.id.demarche_libel_edit)).setText("Chercher un stage");
		addTask(page, "Appeler l'entreprise", 2027, 4, 1);
		page.findViewById(R.id.demarche_edit_cu_save).performClick();
		idle();

		// A new activity is started and its space opened; its list must show both saved démarches
		// in the order they were created.
		page = page(openEspacePerso(TestApp.start()), 0);
		ListView demarches = list(page, R.id.list_demarches);
		assertEquals(2, demarches.getAdapter().getCount());
		assertEquals("Inscription en BTS", text(row(demarches, 0), R.id.demarche_libel));
		// The first démarche, whose only task is done, gets the done colour; the second, with an
		// undone task, gets the other one.
		assertEquals(page.getResources().getColor(R.color.demarche_done), background(row(demarches, 0)));
		assertEquals(page.getResources().getColor(R.color.demarche_not_done), background(row(demarches, 1)));
		// A tap on a row reopens the form filled with that démarche and its tasks.
		demarches.performItemClick(row(demarches, 0), 0, 0);
		assertEquals("Inscription en BTS", ((EditText) page.findViewById(R.id.demarche_libel_edit)).getText().toString());
		View task = ((LinearLayout) page.findViewById(R.id.task_list)).getChildAt(0);
		assertEquals("Envoyer le dossier complet", text(task, R.id.task_line_libel));
		assertEquals("À faire pour le 15 mars 2027", text(task, R.id.task_line_date));
		((EditText) page.findViewById(R.id.demarche_libel_edit)).setText("Inscription en BTS SIO");
		page.findViewById(R.id.demarche_edit_cu_save).performClick();
		idle();
		assertEquals("Inscription en BTS SIO", text(row(demarches, 0), R.id.demarche_libel));

		// A long press asks for confirmation naming the démarche; the negative answer keeps both
		// rows.
		longPress(demarches, 1);
		assertEquals("Supprimer cette démarche Chercher un stage ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, demarches.getAdapter().getCount());
		longPress(demarches, 1);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, demarches.getAdapter().getCount());

		// After another start, the stored preferences hold the single renamed démarche, and the
		// raw stored text still carries the edited task title.
		TestApp.start();
		assertEquals(1, UserService.getUserPreferences(activity).getUserTaskGroups().size());
		assertEquals("Inscription en BTS SIO", UserService.getUserPreferences(activity).getUserTaskGroups().get(0).getLibel());
		assertTrue(SharedPref.getUserPreferences(activity).contains("Envoyer le dossier complet"));
		// the dates picked are the tasks', not the démarche's
		assertNull(UserService.getUserPreferences(activity).getUserTaskGroups().get(0).getTimestamp());
	}

	/** Stored preferences that can't be read give an empty personal space. */
	@Test
	public void unreadablePreferencesGiveAnEmptySpace() {
		// Preferences stored as JSON text cut short must not break the space: after
		// TestApp.newProcess() the places tab opens with no row and its empty block shown.
		MainActivity activity = TestApp.start();
		SharedPref.storeUserPreferences(activity, "{\"favoriStructures\":[");
		TestApp.newProcess();
		View page = page(openEspacePerso(activity), 1);
		assertEquals(0, list(page, R.id.list_favoris).getAdapter().getCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.lieux_empty_ctn).getVisibility());
	}

	/** Favourite places with their network; tap opens the detail; long press removes. */
	@Test
	public void mesLieux() {
		MainActivity activity = TestApp.start();
		// Each structure is fetched by id through the app's own DataService call and stored as a
		// favourite, in this order.
		for (int id : new int[] { 365, 420 }) {
			UserService.addFavorite(activity, new UserFavoris((Structure) fromServer(activity, (task) -> DataService.structureGetById(activity, task, id))));
		}
		View page = page(openEspacePerso(activity), 1);
		ListView lieux = list(page, R.id.list_favoris);
		assertEquals(2, lieux.getAdapter().getCount());
		assertEquals("Mission locale du bassin rennais", text(row(lieux, 0), R.id.favoris_titre));
		assertEquals("Mission locale", text(row(lieux, 0), R.id.favoris_sous_titre));
		assertEquals("BIJ - Bureau Information Jeunesse", text(row(lieux, 1), R.id.favoris_sous_titre));
		assertEquals(View.GONE, page.findViewById(R.id.lieux_empty_ctn).getVisibility());

		// A tap on the second row starts StructureDetailActivity, with that structure passed as a
		// serialized extra.
		lieux.performItemClick(row(lieux, 1), 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(StructureDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(Integer.valueOf(420), ((Structure) detail.getSerializableExtra(Structure.SER_PARAM_KEY)).getId());

		// The confirmation names the place; the negative answer keeps both rows.
		longPress(lieux, 0);
		assertEquals("Supprimer le lieu Mission locale du bassin rennais ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, lieux.getAdapter().getCount());
		// The first favourite is kept aside so it can be removed a second time below.
		UserFavoris removed = (UserFavoris) lieux.getAdapter().getItem(0);
		longPress(lieux, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, UserService.getUserPreferences(activity).getFavoriStructures().size());
		// removing it again, as a screen still showing it would, keeps the other one
		UserService.removeFavorite(activity, removed);
		assertEquals(1, UserService.getUserPreferences(activity).getFavoriStructures().size());
		// Deleting the last remaining row leaves the list empty and shows the empty block again.
		longPress(lieux, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, lieux.getAdapter().getCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.lieux_empty_ctn).getVisibility());
	}

	/** Favourite documents, long descriptions shortened; tap opens; long press removes. */
	@Test
	@SuppressWarnings("unchecked")
	public void mesDocuments() {
		MainActivity activity = TestApp.start();
		List<Document> docs = new ArrayList<>();
		// Each category term gives a document search; only the first document found is kept.
		for (int term : new int[] { 41, 43 }) {
			Taxonomy category = new Taxonomy();
			category.setTermId(term);
			docs.add(((List<Document>) fromServer(activity, (task) -> DataService.documentsSearch(activity, task, category))).get(0));
		}
		docs.forEach((doc) -> UserService.addDocumentFavori(activity, doc));
		View page = page(openEspacePerso(activity), 2);
		ListView list = list(page, R.id.list_docs);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Fiche métier : aide-soignant", text(row(list, 0), R.id.doc_titre));
		// A long description is cut to its first 60 characters, followed by a space and three
		// dots; the second row's description shows as is.
		assertEquals(docs.get(0).getDescription().substring(0, 60) + " ...", text(row(list, 0), R.id.doc_sous_titre));
		assertEquals("Qui peut signer un contrat d'apprentissage ?", text(row(list, 1), R.id.doc_sous_titre));
		assertEquals(View.GONE, page.findViewById(R.id.doc_empty_ctn).getVisibility());

		// A tap opens the document screen with that document in its arguments; back then returns
		// to the list.
		list.performItemClick(row(list, 1), 1, 1);
		idle();
		DocWebViewFragment view = (DocWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag(Screens.DOCUMENT_WEB_VIEW.name());
		assertEquals("L'apprentissage en 5 questions", ((Document) view.getArguments().get(Document.SER_PARAM_KEY)).getNom());
		activity.onBackPressed();
		idle();

		// The confirmation names the document; the negative answer keeps both rows.
		longPress(list, 0);
		assertEquals("Supprimer le document Fiche métier : aide-soignant ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, list.getAdapter().getCount());
		// Each pass deletes the current first row, then removes docs.get(0) once more. In the
		// first pass that is the row just deleted, so one document is left; in the second it is
		// already gone, and the other one's deletion leaves zero.
		for (int i = 0; i < 2; i++) {
			longPress(list, 0);
			answer(DialogInterface.BUTTON_POSITIVE);
			// removing it again keeps the other one
			UserService.removeDocumentFavori(activity, docs.get(0));
			assertEquals(1 - i, UserService.getUserPreferences(activity).getUserDocumentsList().size());
		}
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(UserService.getUserPreferences(activity).getUserDocumentsList().isEmpty());
		assertEquals(View.VISIBLE, page.findViewById(R.id.doc_empty_ctn).getVisibility());
	}

	// ---------------------------------------------------------------- helpers

	/** Opens Mon espace from the drawer (its entry 3). */
	static ViewPager openEspacePerso(MainActivity activity) {
		// Position 3 of the drawer list is Mon espace. No row view is passed to the click, and the
		// pager is looked up only after idle(), once the fragment's view exists.
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer_list);
		drawer.performItemClick(null, 3, 3);
		idle();
		return (ViewPager) activity.findViewById(R.id.viewpager);
	}

	/**
	 * Depends on the adapter having registered a fragment for that position once the pager has
	 * settled after idle().
	 */
	static View page(ViewPager pager, int position) {
		pager.setCurrentItem(position);
		idle();
		return ((EspacePersoPagerAdapter) pager.getAdapter()).getRegisteredFragment(position).getView();
	}

	/**
	 * Adds a task through the same dialog path as the test above and declines the calendar
	 * question, so no alert is left open. The month is zero-based, as DatePickerDialog takes it.
	 */
	private static void addTask(View page, String libel, int year, int month, int day) {
		page.findViewById(R.id.task_add).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.task_libel_edit)).setText(libel);
		dialog.findViewById(R.id.task_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		dialog.findViewById(R.id.task_save).performClick();
		idle();
		answer(DialogInterface.BUTTON_NEGATIVE);
	}

	/**
	 * Checks that the latest alert is still shown before pressing, so a missing or already closed
	 * confirmation fails the test here.
	 */
	private static void answer(int button) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		press(alert, button);
	}

	private static ListView list(View page, int id) {
		return (ListView) page.findViewById(id);
	}

	/**
	 * Builds a fresh row from the adapter instead of reading the ListView's laid-out children, so
	 * rows that were never drawn can be read too.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the colour of the row's container; the cast requires its background to be a plain
	 * ColorDrawable.
	 */
	private static int background(View row) {
		return ((ColorDrawable) row.findViewById(R.id.demarche_ctn).getBackground()).getColor();
	}

	/**
	 * Calls the list's long-click listener directly and requires it to report the event as
	 * handled; the alert it opens is then answered with answer.
	 */
	private static void longPress(ListView list, int position) {
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position));
		idle();
	}

	/** Runs a server call of the app and waits for its first result. */
	private static Object fromServer(MainActivity activity, java.util.function.Consumer<UITaskA> call) {
		// The one-slot array lets the anonymous callback hand its first value back to this method.
		Object[] result = new Object[1];
		call.accept(new UITaskA(activity) {
			@Override
			public void onSuccess(Object... objs) {
				result[0] = objs[0];
			}

			@Override
			public void onError(int errorCode, String message) {
				// A server error becomes a test failure instead of a wait that never ends.
				throw new AssertionError(message);
			}
		});
		// Waiting ends once the slot holds a non-null value.
		Wait.until("the server's answer", () -> result[0] != null);
		return result[0];
	}
}
