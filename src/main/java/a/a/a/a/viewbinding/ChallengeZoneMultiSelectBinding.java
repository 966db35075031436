/*
 * View binding for the multi-select challenge layout. inflate builds the layout, optionally
 * attaches it to a parent, and looks up the label and the select group by ID. When both exist it
 * wraps them with the root in a new binding. getRoot returns that root for the caller to place.
 */
package a.a.a.a.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.stripe.android.stripe3ds2.R;
import com.stripe.android.stripe3ds2.views.ThreeDS2TextView;

public final class ChallengeZoneMultiSelectBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ThreeDS2TextView label;
    @NonNull
    public final LinearLayout selectGroup;

    public ChallengeZoneMultiSelectBinding(
            @NonNull LinearLayout parent,
            @NonNull ThreeDS2TextView label,
            @NonNull LinearLayout selectGroup) {
        this.rootView = parent;
        this.label = label;
        this.selectGroup = selectGroup;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChallengeZoneMultiSelectBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so attaching is a separate step. If
        // attachToParent is true, parent must not be null, because addView is called on it.
        View root = inflater.inflate(R.layout.stripe_challenge_zone_multi_select_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves the ID of the first
        // missing view for the error message below.
        missingId:
        {
            id = R.id.label;
            ThreeDS2TextView label = root.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = R.id.select_group;
            LinearLayout selectGroup = root.findViewById(id);
            if (selectGroup == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            return new ChallengeZoneMultiSelectBinding((LinearLayout) root, label, selectGroup);
        }
        // Reached only through a break, so the message names the resource that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
