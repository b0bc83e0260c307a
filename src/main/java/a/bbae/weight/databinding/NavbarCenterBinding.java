/*
 * Binds the centered navigation bar layout to typed fields: a capsule back view, the FrameLayout
 * root and a title text. inflate builds the tree and passes the root to bind. bind finds the two
 * children by ID and treats the root itself as the container. A missing child causes bind to throw
 * with the child's resource name. Otherwise it returns a holder in which rootView and
 * navbarCenterContainer point to the same FrameLayout.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.newstyle.widget.NavbarCapsuleActionView;

public final class NavbarCenterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final NavbarCapsuleActionView navbarBack;

    @NonNull
    public final FrameLayout navbarCenterContainer;

    @NonNull
    public final TextView navbarCenterTitle;

    private NavbarCenterBinding(@NonNull FrameLayout rootView,
            @NonNull NavbarCapsuleActionView navbarBack,
            @NonNull FrameLayout navbarCenterContainer, @NonNull TextView navbarCenterTitle) {
        this.rootView = rootView;
        this.navbarBack = navbarBack;
        this.navbarCenterContainer = navbarCenterContainer;
        this.navbarCenterTitle = navbarCenterTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavbarCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavbarCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps root as the inflated FrameLayout instead of parent. Attaching is a
        // separate, optional step that requires a non-null parent.
        View root = inflater.inflate(R.layout.navbar_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavbarCenterBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the resource that was not found.
        int id;
        // The lookups run back view first, then title. A break carries the id of the first view
        // that was not found.
        missingId: {
            id = R.id.navbar_back;
            NavbarCapsuleActionView navbarBack = ViewBindings.findChildViewById(rootView, id);
            if (navbarBack == null) {
                break missingId;
            }

            // findChildViewById searches only inside the root's children, so the container, which
            // is the root itself, is obtained by a cast rather than a lookup. A root that is not a
            // FrameLayout throws ClassCastException here, before the title is looked up.
            FrameLayout navbarCenterContainer = (FrameLayout) rootView;

            id = R.id.navbar_center_title;
            TextView navbarCenterTitle = ViewBindings.findChildViewById(rootView, id);
            if (navbarCenterTitle == null) {
                break missingId;
            }

            // The same FrameLayout is passed twice, once as the private root and once as the
            // public container field.
            return new NavbarCenterBinding((FrameLayout) rootView, navbarBack,
                    navbarCenterContainer, navbarCenterTitle);
        }
        // Resolves the failing id to a name such as one ending in id/navbar_center_title for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
