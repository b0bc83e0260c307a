/*
 * On every creation, including recreation, reports a synthetic "FragmentError" exception to
 * Countly's crash reporting, with every argument entry attached as custom data. It builds no view
 * of its own.
 */
package com.evtedex.commonlib.fragments;

import android.os.Bundle;

import com.evtedex.commonlib.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;

public class ReportFragment extends BaseFragment {
    /**
     * args must not be null; the caller's bundle itself gets the source page id under "ARGS_FROM"
     * and becomes the fragment arguments.
     */
    public static BaseFragment newInstance(String fromPageId, Bundle args) {
        ReportFragment fragment = new ReportFragment();
        args.putString("ARGS_FROM", fromPageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, Object> map = new HashMap<>();
        if (getArguments() != null) {
            for (String key : getArguments().keySet()) {
                map.put(key, getArguments().get(key));
            }
        }
        Exception exception = new Exception("FragmentError");
        Countly.sharedInstance().crashes().recordUnhandledException(exception, map);
    }

}
