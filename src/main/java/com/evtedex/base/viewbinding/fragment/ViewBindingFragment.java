/*
 * Base fragment that inflates its view binding in onCreateView and returns the binding's root as
 * the fragment's view.
 */
package com.evtedex.base.viewbinding.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.commonlib.base.BaseRefreshFragment;

public abstract class ViewBindingFragment<Binding extends ViewBinding> extends BaseRefreshFragment {

    protected Binding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding is first set here, so it is null before onCreateView runs; a subclass returning
        // null would make getRoot throw.
        binding = provideViewBinding(inflater);
        return binding.getRoot();
    }

    protected abstract Binding provideViewBinding(@NonNull final LayoutInflater inflater);

}
