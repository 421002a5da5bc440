/*
 * Lazily creates one ZBarScanner as the fragment's view. When the hosting activity implements
 * ResultListener, it is wired to the scanner as the listener; otherwise decoded results reach no
 * one.
 */
package com.dorvadex.android.livehome.zbar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the camera preview through its ZBarScanner. Each decoded code goes to the hosting activity,
 * which implements ResultListener.
 */
public class ZBarFragment extends Fragment {

    public interface ResultListener {
        void onResult(String result);
    }

    private ZBarScanner scanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getScanner();
    }

    public ZBarScanner getScanner() {
        // The scanner is created only on the first call, so onCreateView and outside callers share
        // it; the activity's listener is checked only at that moment.
        if (scanner == null) {
            scanner = new ZBarScanner(getActivity());
            if (getActivity() instanceof ResultListener) {
                scanner.setResultListener((ResultListener) getActivity());
            }
        }
        return scanner;
    }
}
