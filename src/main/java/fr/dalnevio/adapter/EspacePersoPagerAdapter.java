/*
 * Supplies the three pages of a view pager. getItem builds a new fragment for a position, and
 * getCount and getPageTitle both read the fixed TITLES array, so its length sets the page count.
 * instantiateItem and destroyItem keep registeredFragments in step with the fragments the pager
 * currently holds, so getRegisteredFragment returns a live page, or null when that position is not
 * instantiated.
 */
package fr.dalnevio.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import fr.dalnevio.activity.fragment.EspacePersoFragmentDemarches;
import fr.dalnevio.activity.fragment.EspacePersoFragmentDocuments;
import fr.dalnevio.activity.fragment.EspacePersoFragmentFavoris;

/**
 * Pages of the personal space: Mes démarches first, then Mes lieux and Mes documents. Keeps the
 * page fragments that are currently instantiated so a screen can reach them by position.
 */
public class EspacePersoPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The order here must match the branches in getItem, because position 0 gets the first title
	 * and also the first fragment.
	 */
	private static final String[] TITLES = { "Mes démarches", "Mes lieux", "Mes documents" };

	private final SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

	public EspacePersoPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 or 1 falls through to the documents page, so position 2 and
		// anything past it give EspacePersoFragmentDocuments.
		if (position == 0) {
			return new EspacePersoFragmentDemarches();
		} else if (position == 1) {
			return new EspacePersoFragmentFavoris();
		}
		return new EspacePersoFragmentDocuments();
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// There is no bounds check, so a position outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		return TITLES[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// super may hand back a fragment the FragmentManager already holds instead of calling
		// getItem, so recording its result here also catches restored fragments.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		registeredFragments.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Once the entry is gone, getRegisteredFragment returns null for this position until the
		// pager instantiates it again.
		registeredFragments.remove(position);
		super.destroyItem(container, position, object);
	}

	public Fragment getRegisteredFragment(int position) {
		return registeredFragments.get(position);
	}
}
