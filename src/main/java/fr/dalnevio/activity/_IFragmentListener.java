/*
 * Lets a fragment ask its host activity to open a screen and refresh the action bar.
 */
package fr.dalnevio.activity;

import fr.dalnevio.activity.fragment._AFrag;
import fr.dalnevio.conf.Screens;

public interface _IFragmentListener {

	void goTo(_AFrag fragOrigine, Screens fragDest, SerializableParam... param);
	void refreshActionBar(_AFrag goTo, SerializableParam param);
	
}
