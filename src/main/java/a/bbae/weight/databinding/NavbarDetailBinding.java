/*
 * Binds the detail navigation bar layout, whose LinearLayout root holds a back view, an action
 * view, and a title container with title and subtitle texts. inflate creates the tree and passes
 * it to bind. bind resolves each child by ID in a fixed order and takes the root itself as the
 * outer container. It throws on the first missing child and otherwise returns an immutable holder.
 * navbarDetailContainer and the private root are the same view, so either reference reaches the
 * top of the bar.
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
import com.evtedex.newstyle.widget.NavbarCapsuleActionView;

public final class NavbarDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NavbarActionView navbarDetailActionView;

    @NonNull
    public final NavbarCapsuleActionView navbarDetailBack;

    @NonNull
    public final LinearLayout navbarDetailContainer;

    @NonNull
    public final TextView navbarDetailSubtitle;

    @NonNull
    public final TextView navbarDetailTitle;

    @NonNull
    public final LinearLayout navbarDetailTitleContainer;

    private NavbarDetailBinding(@NonNull LinearLayout rootView,
            @NonNull NavbarActionView navbarDetailActionView,
            @NonNull NavbarCapsuleActionView navbarDetailBack,
            @NonNull LinearLayout navbarDetailContainer, @NonNull TextView navbarDetailSubtitle,
            @NonNull TextView navbarDetailTitle, @NonNull LinearLayout navbarDetailTitleContainer) {
        this.rootView = rootView;
        this.navbarDetailActionView = navbarDetailActionView;
        this.navbarDetailBack = navbarDetailBack;
        this.navbarDetailContainer = navbarDetailContainer;
        this.navbarDetailSubtitle = navbarDetailSubtitle;
        this.navbarDetailTitle = navbarDetailTitle;
        this.navbarDetailTitleContainer = navbarDetailTitleContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavbarDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavbarDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The result is the layout's LinearLayout root rather than parent, because attach is
        // false. The optional addView afterwards needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.navbar_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavbarDetailBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the resource that was not found.
        int id;
        // Five lookups share one id variable. Each break leaves id at the view that failed, so
        // exactly one missing view is named even if more are absent.
        missingId: {
            id = R.id.navbar_detail_action_view;
            NavbarActionView navbarDetailActionView = ViewBindings.findChildViewById(rootView, id);
            if (navbarDetailActionView == null) {
                break missingId;
            }

            id = R.id.navbar_detail_back;
            NavbarCapsuleActionView navbarDetailBack = ViewBindings.findChildViewById(rootView, id);
            if (navbarDetailBack == null) {
                break missingId;
            }

            // This is not a lookup: findChildViewById only searches below the root, and the
            // container is the root, so it is cast directly. A non-LinearLayout root throws
            // ClassCastException here, after the first two lookups have passed.
            LinearLayout navbarDetailContainer = (LinearLayout) rootView;

            id = R.id.navbar_detail_subtitle;
            TextView navbarDetailSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (navbarDetailSubtitle == null) {
                break missingId;
            }

            id = R.id.navbar_detail_title;
            TextView navbarDetailTitle = ViewBindings.findChildViewById(rootView, id);
            if (navbarDetailTitle == null) {
                break missingId;
            }

            // The title container is found by searching the root's children. Its descendants, the
            // title and subtitle, are found the same way, because the search descends through
            // every child subtree.
            id = R.id.navbar_detail_title_container;
            LinearLayout navbarDetailTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (navbarDetailTitleContainer == null) {
                break missingId;
            }

            // Arguments follow the constructor's order. The root is passed both as rootView and as
            // navbarDetailContainer.
            return new NavbarDetailBinding((LinearLayout) rootView, navbarDetailActionView,
                    navbarDetailBack, navbarDetailContainer, navbarDetailSubtitle, navbarDetailTitle,
                    navbarDetailTitleContainer);
        }
        // The resource name gives the message a readable ID, for example one ending in
        // id/navbar_detail_subtitle when the subtitle is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
