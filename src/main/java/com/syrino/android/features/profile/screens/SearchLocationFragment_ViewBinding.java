/*
 * Connects SearchLocationFragment to its layout. The constructor looks up the required views,
 * stores them in the fragment's fields and attaches a LocationTextWatcher to the edit field, so
 * text changes reach onTextChanged. unbind reverses this by nulling the fields and detaching the
 * watcher, and it throws if called a second time.
 */
package com.syrino.android.features.profile.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

public class SearchLocationFragment_ViewBinding implements Unbinder {
  public SearchLocationFragment target;

  public View editView;

  public LocationTextWatcher textWatcher;

  @UiThread
  public SearchLocationFragment_ViewBinding(final SearchLocationFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'mTopBarLayout'", SelfBalancingTitleLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.location_list, "field 'mListView'", ListView.class);
    // The edit view and the watcher are kept in fields, so unbind can remove this exact listener
    // even after the fragment's field has been cleared.
    view = Utils.findRequiredView(source, R.id.location_edit, "field 'mEditText' and method 'onTextChanged'");
    target.mEditText = Utils.castView(view, R.id.location_edit, "field 'mEditText'", CustomEditText.class);
    editView = view;
    textWatcher = new LocationTextWatcher(target);
    ((TextView) view).addTextChangedListener(textWatcher);
    target.mNoResultText = Utils.findRequiredViewAsType(source, R.id.no_result_text, "field 'mNoResultText'", CustomTextView.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.mTopBarLayout = null;
    target.mListView = null;
    target.mEditText = null;
    target.mNoResultText = null;
    target.mSearchIcon = null;

    ((TextView) editView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    editView = null;
  }
}
