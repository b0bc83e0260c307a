/*
 * Base activity that inflates a view binding in onCreate and installs its root view as the content
 * view.
 */
package com.evtedex.base.viewbinding.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evtedex.commonlib.BaseActivity;

public abstract class ViewBindingActivity<Binding extends ViewBinding> extends BaseActivity {

    public Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so subclasses can reach binding right after their own super
        // call; returning null would fail on getRoot.
        binding = provideViewBinding();
        setContentView(binding.getRoot());
    }

    @NonNull
    protected abstract Binding provideViewBinding();

}
