/*
 * Hosts the app's main screens in one content frame, switching fragments when a navigation drawer
 * entry is picked or when a fragment calls goTo through the listener interface. A stack of Screens
 * is kept in step with the fragment back stack: goTo with no source fragment empties both and
 * installs a new root, otherwise it adds on top, and onBackPressed pops it and refreshes the
 * fragment left on top. The drawer toggle shows the drawer icon on root screens and a back arrow
 * on stacked ones. onCreate builds the drawer and action bar before showing the home screen, then
 * starts data refreshes. Each fragment shown is also sent as a screen view to the analytics
 * tracker.
 */
package fr.dalnevio.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torbevia.libs.task.ui.UITask;
import com.torbevia.libs.task.ui.UITaskA;

import fr.dalnevio.R;
import fr.dalnevio.activity.fragment.AccueilFragment;
import fr.dalnevio.activity.fragment.ContactFragment;
import fr.dalnevio.activity.fragment.DocWebViewFragment;
import fr.dalnevio.activity.fragment.DocsRubriquesChildFragment;
import fr.dalnevio.activity.fragment.DocsRubriquesTopFragment;
import fr.dalnevio.activity.fragment.DocumentsListFragment;
import fr.dalnevio.activity.fragment.EspacePersoFragmentV2;
import fr.dalnevio.activity.fragment.ParcoursFragment;
import fr.dalnevio.activity.fragment.QuiSommesNousFragment;
import fr.dalnevio.activity.fragment.RechercheCarteFragment;
import fr.dalnevio.activity.fragment.RechercheFiltresFragment;
import fr.dalnevio.activity.fragment.StructureDetailFragment;
import fr.dalnevio.activity.fragment.TimelinesFragment;
import fr.dalnevio.activity.fragment._AFrag;
import fr.dalnevio.adapter.MenuDrawerAdapter;
import fr.dalnevio.conf.DataMenu;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.data.model.Structure;
import fr.dalnevio.service.DataService;
import fr.dalnevio.service.UserService;

import java.util.Stack;

public class MainActivity extends FragmentActivity implements _IFragmentListener {

	final String TAG = "MainActivity";

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private RelativeLayout mLeftDrawer;

	/**
	 * Screens currently in the frame, top being the visible one; cleared to a single entry on each
	 * root replace and pushed on each add, so it mirrors the fragment back stack.
	 */
	Stack<Screens> screenStack;

	private ActionBarDrawerToggle mDrawerToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; the overlay lets content draw
		// under the action bar, which initActionBar makes transparent.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		setContentView(R.layout.activity_main);

		// Created before showFirstScreen because goTo pushes onto it, and the drawer is set up
		// first because goTo uses mDrawerToggle.
		screenStack = new Stack<Screens>();

		initNavigationDrawer();
		initActionBar();
		showFirstScreen();

		checkForUpdates();
	}

	/**
	 * Runs on every onCreate, after the first screen is requested: clears DataService's cache,
	 * asks it to reload the taxonomies and networks, and loads the user preferences.
	 */
	private void checkForUpdates() {
		DataService.clearAllCache();
		DataService.taxoRechercheRefresh(this);
		DataService.taxoDocsRefresh(this);
		DataService.reseauxRefresh(this);
		UserService.loadUserPreference(this);
	}

	private void showFirstScreen() {
		// A null source makes goTo replace the frame content and reset the stack, so home becomes
		// the root.
		goTo(null, Screens.ACCUEIL);
	}

	@SuppressWarnings("deprecation")
	private void initNavigationDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mLeftDrawer = (RelativeLayout) findViewById(R.id.left_drawer);
		mDrawerList = (ListView) findViewById(R.id.left_drawer_list);

		mDrawerLayout.setFocusableInTouchMode(false);

		// Entries come from DataMenu.drawerMenu, and clicks are matched by position against
		// DataMenu's index constants, so the list order and those constants must agree.
		final MenuDrawerAdapter menuAdapter = new MenuDrawerAdapter(this, DataMenu.drawerMenu);
		mDrawerList.setAdapter(menuAdapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		// The toggle links the drawer to the action bar home button; opening or closing the drawer
		// invalidates the options menu so it is rebuilt.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_action_nav_icon, R.string.app_name, R.string.NO_TEXT) {

			@Override
			public void onDrawerClosed(View view) {
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	private void initActionBar() {
		// code is commun in mainActivity & child
		ActionBar actionBar = getActionBar();
		actionBar.setIcon(null);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_action_bar_transp));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// While the drawer indicator is on (root screens) the toggle takes the home click;
		// otherwise home acts as the back key, then the item still goes to super.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}

	/** OnClick sur un item du navigation drawer */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Every entry opens its screen as a new root, so the drawer never stacks screens; a
			// failure is only logged so the drawer still closes below.
			try {
				if (position == DataMenu.MENU_RECHERCHE_STRUCTURE_INDEX) {
					goTo(null, Screens.RECHERCHE_FILTRE);
				} else if (position == DataMenu.MENU_RESSOURCES_DOCUMENTAIRES_INDEX) {
					goTo(null, Screens.DOCS_RUBRIQUES_TOP);
				} else if (position == DataMenu.MENU_PARCOURS_INDEX) {
					goTo(null, Screens.PARCOURS_LIST);
				} else if (position == DataMenu.MENU_MON_ESPACE_INDEX) {
					goTo(null, Screens.ESPACE_PERSO);
				} else if (position == DataMenu.MENU_QUI_SOMMES_NOUS) {
					goTo(null, Screens.QUI_SOMMES_NOUS);
				} else if (position == DataMenu.MENU_ACCUEIL) {
					goTo(null, Screens.ACCUEIL);
				} else if (position == DataMenu.MENU_CONTACT) {
					goTo(null, Screens.CONTACT);
				} else if (position == DataMenu.MENU_DUMMY_LOGOUT) {
					goTo(null, Screens.EXIT);
				} else if (position == DataMenu.MENU_DUMMY_INDEX) {
					goTo(null, Screens.ZZ_DUMMY);
				}
			} catch (Exception e) {
				Log.e("navigation_drawer", "pb selecting menu item", e);
			}
			mDrawerLayout.closeDrawer(mLeftDrawer);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Syncing here, after state restore, makes the icon match whether the drawer was left
		// open.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		// The menu key toggles the drawer only when the drawer indicator is on, i.e. on a root
		// screen; on stacked screens it falls through to super.
		if ((keyCode == KeyEvent.KEYCODE_MENU) && mDrawerToggle.isDrawerIndicatorEnabled()) {
			if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
				mDrawerLayout.closeDrawer(mLeftDrawer);
			} else {
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/////////// NAVIGATION (ecran et drawer) ///////////

	@Override
	public void goTo(final _AFrag fragSource, Screens destination, SerializableParam... paramForTo) {
		// This screen opens in its own activity: the first parameter goes into the extras under
		// its own key, and StructureDetailActivity hands those extras to its fragment as
		// arguments.
		if (Screens.STRUCTURE_DETAIL.equals(destination)) {
			Intent intent = new Intent(MainActivity.this, StructureDetailActivity.class);

			fr.dalnevio.activity.SerializableParam param = (paramForTo.length > 0) ? paramForTo[0] : null;
			Bundle b = new Bundle();
			b.putSerializable(param.getParamKey(), param);
			intent.putExtras(b);
			startActivity(intent);
		} else { //c'est pas la fiche interne (child activity)

			_AFrag goTo = null;
			// No source fragment means a drawer or startup request, which always replaces; a
			// fragment request adds on top, except in the case below.
			boolean REPLACE = false;

			if (fragSource == null) {
				REPLACE = true;
			}

			if (Screens.ACCUEIL.equals(destination)) {
				goTo = new AccueilFragment();
			} else if (Screens.RECHERCHE_FILTRE.equals(destination)) {
				// Going from the map search back to the filters replaces instead of stacking, so
				// filters become the new root and the map is dropped.
				if (null != fragSource) {
					if (fragSource.getName().equals(Screens.RECHERCHE_CARTE)) {
						REPLACE = true;
					}
				}
				goTo = new RechercheFiltresFragment();
			} else if (Screens.RECHERCHE_CARTE.equals(destination)) {
				goTo = new RechercheCarteFragment();
			} else if (Screens.STRUCTURE_DETAIL.equals(destination)) {
				goTo = new StructureDetailFragment();
			} else if (Screens.PARCOURS_LIST.equals(destination)) {
				goTo = new ParcoursFragment();
			} else if (Screens.TIMELINES.equals(destination)) {
				goTo = new TimelinesFragment();
			} else if (Screens.DOCS_RUBRIQUES_TOP.equals(destination)) {
				goTo = new DocsRubriquesTopFragment();
			} else if (Screens.DOCS_RUBRIQUES_CHILD.equals(destination)) {
				goTo = new DocsRubriquesChildFragment();
			} else if (Screens.DOCUMENTS.equals(destination)) {
				goTo = new DocumentsListFragment();
			} else if (Screens.DOCUMENT_WEB_VIEW.equals(destination)) {
				goTo = new DocWebViewFragment();
			}  else if (Screens.ESPACE_PERSO.equals(destination)) {
				goTo = new EspacePersoFragmentV2();
			} else if (Screens.QUI_SOMMES_NOUS.equals(destination)) {
				goTo = new QuiSommesNousFragment();
			} else if (Screens.CONTACT.equals(destination)) {
				goTo = new ContactFragment();
			}else if (Screens.EXIT.equals(destination)) {
				// EXIT and ZZ_DUMMY leave goTo null, so they also reach the warning log in the
				// final else.
				finish();
			} else if (Screens.ZZ_DUMMY.equals(destination)) {
				zdummyTest();
			}

			// frag trouve ?
			if (goTo != null) {

				// CONVENTION IMPORTANTE ! :
				// Plusieurs fonctions utilisent le nom du fragment comme tag utilisé dans la BACK STACK
				// renvoyé par goTo.getName()

				// run du fragment + ajout à la pile si pas en root (action bar)
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction ftx = fragmentManager.beginTransaction();

				// toujours possibilité d'embarquer une classe, typiquement de type object metier, en param pour controller son contexte au chargement du fragment
				fr.dalnevio.activity.SerializableParam param = (paramForTo.length > 0) ? paramForTo[0] : null;
				// Only the first parameter is used; storing it under its own key lets the fragment
				// read it back with the same key.
				if (null != param) {
					Bundle bundle = new Bundle();
					bundle.putSerializable(param.getParamKey(), param);
					goTo.setArguments(bundle);
				}

				if (REPLACE) {
					// A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry before
					// the replace, and the Screens stack is reset to match.
					fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE); // vidage de pile

					ftx.replace(R.id.content_frame, goTo, goTo.getName().toString()).commit();
					screenStack.clear();
					screenStack.push(goTo.getName());
					mainScreenShow();
				} else { // addToStack
					// Adding keeps the earlier fragment under the new one; the entry and fragment
					// tag are the screen name so onBackPressed can find it. Example: root
					// RECHERCHE_FILTRE, then the filters fragment opens RECHERCHE_CARTE, giving
					// stack [RECHERCHE_FILTRE, RECHERCHE_CARTE] and a back arrow; if the map then
					// opens RECHERCHE_FILTRE it replaces, leaving [RECHERCHE_FILTRE].
					ftx.add(R.id.content_frame, goTo, goTo.getName().toString()).addToBackStack(goTo.getName().toString()).commit();
					screenStack.push(goTo.getName());
					backScreenShow();
				}

				// GA action de l'écran
				Tracker t = ((ApplicationCtx) getApplication()).getTracker();
				// The enum name of the destination is the screen name reported for each view.
				t.setScreenName(destination.name());
				t.send(new HitBuilders.ScreenViewBuilder().build());
				Log.i(TAG, "tracking screen " + destination.name());
			} else {
				Log.w(TAG, "NO FRAGMENT DESTINATION FOUND FOR goTo !! dest =" + destination);
			}
		}

	}

	@Override
	public void onBackPressed() {

		FragmentManager fragmentManager = getSupportFragmentManager();
		int backStackCount = fragmentManager.getBackStackEntryCount();
		Log.i(TAG, "backstack count = " + backStackCount);

		// One entry left means this back press removes the last added fragment and returns to the
		// root, so the drawer icon comes back.
		if (backStackCount == 1) {
			mainScreenShow();
		}

		if (!screenStack.isEmpty()) {
			// Pops the entry matching the fragment that super.onBackPressed removes below.
			// Example: [RECHERCHE_FILTRE, RECHERCHE_CARTE] with count 1 shows the drawer icon,
			// pops to [RECHERCHE_FILTRE] and refreshes that fragment.
			screenStack.pop();
		}

		if (!screenStack.isEmpty()) {
			Screens currName = screenStack.peek();
			// Finds the fragment that will be visible by the tag it was added under in goTo.
			_AFrag aFrag = (_AFrag) getSupportFragmentManager().findFragmentByTag(currName.name());
			if (null != aFrag) {
				Log.i(TAG, "Frag AFTER back is " + aFrag.getName());
				// Title and style are reapplied with no parameter, then the fragment refreshes its
				// own content.
				refreshActionBar(aFrag, null);
				aFrag.doSomeRefreshOnBack();
			} else {
				Log.i(TAG, "Frag AFTER back is null for " + currName);
			}
		} else {
			Log.i(TAG, "screenStack is empty ");
		}

		// Super pops the fragment back stack, or finishes the activity when it is empty.
		super.onBackPressed();
	}

	private void mainScreenShow() {
		mDrawerToggle.setDrawerIndicatorEnabled(true);
		mDrawerToggle.syncState();
	}

	private void backScreenShow() {
		mDrawerToggle.setDrawerIndicatorEnabled(false);
		// On stacked screens the home button shows an up arrow, and onOptionsItemSelected treats
		// it as back.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		patchHomeAsUpOnBackScreen();


		mDrawerToggle.syncState();
	}

	/** Sur API 18+, remplace l'indicateur home as up par la flèche retour de l'appli. */
	@TargetApi(18)
	private void patchHomeAsUpOnBackScreen() {
		// setHomeAsUpIndicator exists from API 18, so older versions keep the default indicator.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
			getActionBar().setHomeAsUpIndicator(R.drawable.ic_action_nav_back_icon);
		}
	}

	@Override
	public void refreshActionBar(_AFrag goTo, SerializableParam param) {
		final Screens current;
		// Nothing changes when no screen is on the stack; otherwise the title and background come
		// from the given fragment.
		if (screenStack != null && !screenStack.isEmpty()) {
			current = screenStack.peek();
		} else  {
			current = null;
		}
		String title = null;
		// -1 means no style was provided, and a null title likewise leaves the current one in
		// place.
		int actionBarStyle = -1;
		Log.i(TAG, "CURR SCREEN = " + current);
		if (current != null) {
			if (goTo != null) {
				title = goTo.getTitle(param);
				actionBarStyle = goTo.getActionBarStyle();
			}

			if (title != null) {
				getActionBar().setTitle(title);
			}
			if (actionBarStyle != -1) {
				getActionBar().setBackgroundDrawable(getResources().getDrawable(actionBarStyle));
			}
		}

	}

	///////////// DUMMY TEST ///////////////////////

	private void zdummyTest() {

		// Loads a structure by id through DataService; on success the first result is cast to
		// Structure and opened as the structure detail screen, and errors are ignored.
		UITask uitask = new UITaskA(this) {

			@Override
			public void onError(int errorCode, String messageToDisplay) {
			}

			@Override
			public void onSuccess(Object... objs) {
				Structure s = (objs.length > 0) ? (Structure) objs[0] : null;
				MainActivity.this.goTo(null, Screens.STRUCTURE_DETAIL, s);
			}

		};
		DataService.structureGetById(this, uitask, 478);
	}

}
