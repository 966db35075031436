/*
 * Shows the meeting template picker and forwards the chosen template to the hosting activity.
 * showTemplateOptions adds the fragment over the activity content, with the current template and
 * the scheduleFor user ID as arguments. The base class reports a choice through applyTemplate,
 * which hands it to TemplateOptionActivity.onTemplateSelected.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.TemplateOptionActivity;
import com.belrozo.videobox.ptapp.TemplateItem;

import us.zoom.androidlib.app.ZMActivity;

public class TemplateOptionFragment extends TemplateOptionBaseFragment {
  private static final String TEMPLATE_FRAGMENT_TAG = "ZmTemplateOptionFragment";

  /**
   * Both the template and the user ID may be null; they are stored in the bundle as given.
   */
  public static void showTemplateOptions(@NonNull ZMActivity zmActivity,
      @Nullable TemplateItem templateItem, @Nullable String  scheduleFor) {

    Fragment fragment = new TemplateOptionFragment();
    Bundle args = new Bundle();
    args.putParcelable("ARG_SELECT_TEMPLATE_ITEM", templateItem);
    args.putString("ARG_USER_ID", scheduleFor);
    fragment.setArguments(args);

    zmActivity.getSupportFragmentManager()
        .beginTransaction()
        .add(android.R.id.content, fragment, TemplateOptionFragment.class.getName())
        .commit();
  }

  public TemplateOptionFragment() {

  }

  /**
   * A null template is forwarded unchanged; under any host other than TemplateOptionActivity, the
   * choice is dropped.
   */
  @Override
  public void applyTemplate(@Nullable TemplateItem templateItem) {
    FragmentActivity activity = getActivity();
    if (activity instanceof TemplateOptionActivity) {
      ((TemplateOptionActivity)activity).onTemplateSelected(templateItem);
    }
  }

}
