/*
 * Inflates fragment_offers and returns it unattached, because the container adds the view itself;
 * there is no state, listener or request here.
 */
package com.caldalin.justhallmark.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldalin.justhallmark.R;

public class OffersFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offers, container, false);
    }
}
