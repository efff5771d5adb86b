/*
 * Shows the personal space as tabs. onCreateView inflates the layout, gives a ViewPager an
 * EspacePersoPagerAdapter built on this fragment's child fragment manager, and binds the
 * PagerSlidingTabStrip to that pager. It then puts a click listener on the first tab view, which
 * jumps to page 0 and, when the adapter has a registered EspacePersoFragmentDemarches there, makes
 * it reload its data. fragView is shared between onCreateView and that listener, so the listener
 * only works once onCreateView has set it.
 */
package fr.dalnevio.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

import fr.dalnevio.R;
import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.adapter.EspacePersoPagerAdapter;
import fr.dalnevio.conf.Screens;

/**
 * Un fragment d'affichage de l'espace personnel (onglets)
 */
public class EspacePersoFragmentV2 extends _AFrag {

    final String TAG = "EspacePersoFragment";

    private View fragView = null; // La vue pour réutilisation

    public EspacePersoFragmentV2() {
        super();
    }
    @Override
    public Screens getName() {
        return Screens.ESPACE_PERSO;
    }

    @Override
    public String getTitle(SerializableParam param) {
        return "Mon espace";
    }

    @Override
    public int getActionBarStyle() {
        return R.drawable.shape_action_bar_pink;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        // Inflate le layout du fragment
        fragView = inflater.inflate(R.layout.frag_espace_perso_v2,
                container, false);


        // On créé le viewpager en spécifiant un adaptateur qui contient la liste des fragments
        final ViewPager viewPager = (ViewPager) fragView.findViewById(R.id.viewpager);
        // The child fragment manager makes the tab pages nested fragments of this one, so they
        // follow this fragment's lifecycle.
        viewPager.setAdapter(new EspacePersoPagerAdapter(getChildFragmentManager(), getActivity()));

        final PagerSlidingTabStrip pagerTabStrip = (PagerSlidingTabStrip) fragView.findViewById(R.id.tabs_strip);
        pagerTabStrip.setViewPager(viewPager);
        // Runs after the strip is bound to the pager; setOnClickListener replaces any listener the
        // tab view already had.
        handleOnclickOverTabStrip();
        return fragView;
    }

    private void handleOnclickOverTabStrip() {
        // On définit un listener qui récupère le clic sur le premier onglet et rafraichit les démarches
        final View tab1 = fragView.findViewById(R.id.tabs_strip_1);
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG,"On click on tab mes demarches");
                final ViewPager viewPager = (ViewPager) fragView.findViewById(R.id.viewpager);
                // Because the tab's previous listener is replaced, the page switch has to be done
                // here before the current page is read back.
                viewPager.setCurrentItem(0);
                final EspacePersoPagerAdapter adapter = (EspacePersoPagerAdapter) viewPager.getAdapter();
                // getRegisteredFragment can give null when page 0 has not been created yet; the
                // instanceof test then fails and no refresh happens.
                final Fragment currentFrag = adapter.getRegisteredFragment(viewPager.getCurrentItem());
                if (viewPager.getCurrentItem() == 0 && currentFrag != null && currentFrag instanceof EspacePersoFragmentDemarches) {
                    EspacePersoFragmentDemarches frag = (EspacePersoFragmentDemarches) currentFrag;
                    // The page's back hook runs first, then its list is reloaded.
                    frag.doSomeRefreshOnBack();
                    frag.loadOrRefreshData();
                }
            }
        });
    }
    
    @Override
    public void doSomeRefreshOnBack() {
        // Only logs; nothing is refreshed on return to this screen.
        Log.i(TAG, "doSomeRefreshOnBack");
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
