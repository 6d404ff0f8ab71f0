/*
 * Inflates fragment_make_my_design and returns it unattached, because the container adds the view
 * itself; the fragment keeps no state, listeners or network calls.
 */
package com.caldalin.justhallmark.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldalin.justhallmark.R;

public class MakeMyDesignFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_make_my_design, container, false);
    }
}
