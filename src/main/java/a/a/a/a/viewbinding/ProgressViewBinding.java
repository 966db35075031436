/*
 * View binding for the progress layout, with a brand logo and a progress bar. inflate builds the
 * layout without a parent and finds both child views by ID. If either is missing it throws, and
 * otherwise it returns a binding whose root is the layout's LinearLayout.
 */
package a.a.a.a.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.stripe.android.stripe3ds2.R;

public final class ProgressViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView brandLogo;
    @NonNull
    public final ProgressBar progressBar;

    public ProgressViewBinding(
            @NonNull LinearLayout parent,
            @NonNull ImageView brandLogo,
            @NonNull ProgressBar progressBar) {
        this.rootView = parent;
        this.brandLogo = brandLogo;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the view is returned unattached, and the caller places it through
        // getRoot.
        View root = inflater.inflate(R.layout.stripe_progress_view_layout, null, false);
        int id;
        // id always holds the ID being searched, so when a lookup fails and breaks out, the
        // exception names that view. For example, a missing progress bar reports progress_bar, not
        // brand_logo.
        missingId:
        {
            id = R.id.brand_logo;
            ImageView brandLogo = root.findViewById(id);
            if (brandLogo == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = root.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // Throws ClassCastException unless the layout's root is a LinearLayout.
            return new ProgressViewBinding((LinearLayout) root, brandLogo, progressBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
