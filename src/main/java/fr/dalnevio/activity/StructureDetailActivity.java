/*
 * Shows a StructureDetailFragment alone in its own activity, opened by MainActivity for the
 * structure detail screen with the parameter in its extras. onCreate styles the action bar from a
 * fresh fragment, then attaches it with the extras as arguments. The home button closes the
 * activity, which returns to MainActivity.
 */
package fr.dalnevio.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import fr.dalnevio.R;
import fr.dalnevio.activity.fragment.StructureDetailFragment;
import fr.dalnevio.activity.fragment._AFrag;
import fr.dalnevio.conf.Screens;

public class StructureDetailActivity extends FragmentActivity implements _IFragmentListener  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_structure_detail);
		Bundle b = getIntent().getExtras();
		_AFrag goTo = new StructureDetailFragment();

		ActionBar actionBar = getActionBar();
		actionBar.setIcon(null);
		// Style and title are taken from the new fragment before it is attached, with no
		// parameter.
		actionBar.setBackgroundDrawable(getResources().getDrawable(goTo.getActionBarStyle()));
		actionBar.setTitle(goTo.getTitle(null));
		actionBar.setDisplayOptions( ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);

		// After a recreation the fragment manager restores the fragment with its arguments, so
		// adding it again would show a second copy.
		if (savedInstanceState == null) {
			goTo.setArguments(b);
			getSupportFragmentManager().beginTransaction().add(R.id.container, goTo).commit();
		}
	}

	private void initActionBar() {
		// code is commun in mainActivity & child
		ActionBar actionBar = getActionBar();
		actionBar.setIcon(null);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_action_bar_transp));
		actionBar.setDisplayOptions( ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
	}

	@Override
	public void goTo(_AFrag fragOrigine, Screens fragDest,
			SerializableParam... param) {
		
	}

	@Override
	public void refreshActionBar(_AFrag goTo, SerializableParam param) {
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	 // Finishing returns to MainActivity underneath, which keeps its own screen stack.
	    	 finish();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}


}
