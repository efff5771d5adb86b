/*
 * Shows the static "who we are" screen: onCreateView only inflates frag_qui_sommes_nous and
 * returns it, while the other overrides give the screen identifier, the title and the blue action
 * bar drawable.
 */
package fr.dalnevio.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.dalnevio.R;
import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.conf.Screens;

/**
 * Fragment qui sommes nous
 */
public class QuiSommesNousFragment extends _AFrag {

    final String TAG = "QuiSommesNousFragment";
    /**
     * Set in onCreateView and not read anywhere else in this class.
     */
    private View fragView = null; // La vue pour réutilisation

    @Override
    public Screens getName() {
        return Screens.QUI_SOMMES_NOUS;
    }

    @Override
    public String getTitle(SerializableParam param) {
        return "Qui sommes nous ?";
    }

    @Override
    public int getActionBarStyle() {
        return R.drawable.shape_action_bar_blue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        // Inflate le layout du fragment
        fragView = inflater.inflate(R.layout.frag_qui_sommes_nous,
                container, false);
        return fragView;
    }

}
