/*
 * Binds the major navigation bar layout, a LinearLayout root holding an action view and a title
 * text, to typed fields. inflate produces the tree and passes its root to bind. bind finds the two
 * children by ID, uses the root itself as the container, and throws with the missing view's
 * resource name if a child is absent. The returned holder exposes the same LinearLayout through
 * both getRoot and navbarMajorContainer.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.newstyle.widget.NavbarActionView;

public final class NavbarMajorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NavbarActionView navbarActionView;

    @NonNull
    public final LinearLayout navbarMajorContainer;

    @NonNull
    public final TextView navbarMajorTitle;

    private NavbarMajorBinding(@NonNull LinearLayout rootView,
            @NonNull NavbarActionView navbarActionView,
            @NonNull LinearLayout navbarMajorContainer, @NonNull TextView navbarMajorTitle) {
        this.rootView = rootView;
        this.navbarActionView = navbarActionView;
        this.navbarMajorContainer = navbarMajorContainer;
        this.navbarMajorTitle = navbarMajorTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavbarMajorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavbarMajorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the layout root that bind casts, not parent.
        // Requesting attachment with a null parent would fail at addView.
        View root = inflater.inflate(R.layout.navbar_major, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavbarMajorBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the resource that was not found.
        int id;
        // The action view is looked up before the title, so it is the one reported when both are
        // missing.
        missingId: {
            id = R.id.navbar_action_view;
            NavbarActionView navbarActionView = ViewBindings.findChildViewById(rootView, id);
            if (navbarActionView == null) {
                break missingId;
            }

            // The container is the root, which findChildViewById would not match because it
            // searches only children, so it is cast directly. A non-LinearLayout root raises
            // ClassCastException at this point.
            LinearLayout navbarMajorContainer = (LinearLayout) rootView;

            id = R.id.navbar_major_title;
            TextView navbarMajorTitle = ViewBindings.findChildViewById(rootView, id);
            if (navbarMajorTitle == null) {
                break missingId;
            }

            // rootView and navbarMajorContainer receive the same object.
            return new NavbarMajorBinding((LinearLayout) rootView, navbarActionView,
                    navbarMajorContainer, navbarMajorTitle);
        }
        // The numeric id becomes a resource name for the message, such as one ending in
        // id/navbar_major_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
