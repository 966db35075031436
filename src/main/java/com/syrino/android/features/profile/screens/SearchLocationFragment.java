/*
 * Shows a searchable, paged list of location suggestions. Each text change resets the list to page
 * 1 and calls loadSuggestions with the trimmed text. Replies come back through onLocationsReceived
 * or onLocationsError, and both drop any reply whose filter no longer matches the edit field.
 * While hasMore is true the adapter shows a trailing loading row, and drawing that row asks for
 * the next page; the requesting flag stops it sending a second page request while one is pending.
 * After each accepted reply, updateEmptyState shows the no-result message when results is empty.
 */
package com.syrino.android.features.profile.screens;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.syrino.android.R;
import com.syrino.android.app.analytics.Analytics;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.json.LocationData;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

import app.actions2.Networks;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen to search for and pick a location.
 */
public class SearchLocationFragment extends PromptFragment {

  //--------------------------------------------------------------------------------------------
  // UI Variables
  //--------------------------------------------------------------------------------------------

  @BindView(R.id.location_list) public ListView mListView;
  @BindView(R.id.location_edit) public CustomEditText mEditText;
  @BindView(R.id.top_bar_layout) public SelfBalancingTitleLayout mTopBarLayout;
  @BindView(R.id.no_result_text) public CustomTextView mNoResultText;
  @BindView(R.id.search_icon) public ImageView mSearchIcon;

  //--------------------------------------------------------------------------------------------
  // Private Variables
  //--------------------------------------------------------------------------------------------

  public LocationAdapter adapter;
  /**
   * Rows loaded so far, in page order; the adapter reads this list directly, and onTextChanged and
   * a page reset both clear it.
   */
  public ArrayList<LocationData> results = new ArrayList<>();
  public boolean busy = false;
  /**
   * Page number for the next request; the loading row increments it before asking, and an error
   * steps it back.
   */
  public int page = 0;
  /**
   * True when the last page came back full (100 rows), which adds the trailing loading row. It
   * starts false, so onCreateView has to make the first load itself.
   */
  public boolean hasMore = false;
  /**
   * Set when a request starts and cleared when the reply or error for the current filter arrives;
   * it stops repeated redraws of the loading row from requesting the same page twice.
   */
  public boolean requesting = false;
  /** Set while a picked location is being committed to the server, so a second pick waits. */
  public boolean mIsSaving = false;

  public final TitleModel titleModel = new TitleModel();
  public final TitleComponent titleComponent = new TitleComponent(titleModel);

  public static final int MODE_DEFAULT = 0;

  //--------------------------------------------------------------------------------------------
  // Inner Classes
  //--------------------------------------------------------------------------------------------

  /**
   * List adapter.
   */
  public final class LocationAdapter extends BaseAdapter {

    public SearchLocationFragment getFragment() {
      return SearchLocationFragment.this;
    }

    public int getCount() {
      // One extra row for the loading indicator when more pages may exist; e.g. 100 results with
      // hasMore give 101 rows, the last at position 100.
      return hasMore ? results.size() + 1 : results.size();
    }

    public Object getItem(int position) {
      return results.get(position);
    }

    public long getItemId(int position) {
      return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater inflater = AppUtil.getInflater();
      View result = null;
      // The last row is a loading indicator; showing it requests the next page.
      if (hasMore && position == getCount() - 1) {
        result = inflater.inflate(R.layout.simple_list_item_loading, parent, false);
        // getView can run many times for the same row while scrolling, so this flag keeps it to
        // one increment and one request per page.
        if (!requesting) {
          page++;
          loadSuggestions(mEditText.getTrimmedText());
        }
        // A null tag marks this view as the loading row, so the recycle check below never reuses
        // it as an item row.
        result.setTag(null);
      }
      else {
        LocationItemHolder holder;

        // Inflate a new item view when there is nothing to recycle or the recycled view is the
        // loading row; otherwise reuse its holder.
        if (convertView == null || convertView.getTag() == null) {
          convertView = inflater.inflate(R.layout.simple_list_item, parent, false);
          holder = new LocationItemHolder();
          holder.titleView = (CustomTextView) convertView.findViewById(R.id.item_title);
          convertView.setTag(holder);
        }
        else {
          holder = (LocationItemHolder) convertView.getTag();
        }

        LocationData data = results.get(position);
        holder.titleView.setText(data.location);
        // holder.data is refreshed on every bind, so a recycled view never keeps the previous
        // row's location.
        holder.data = data;

        result = convertView;
        convertView.setOnClickListener(new app.listeners7.MixedClickListener(this, 2));
      }
      return result;
    }


    /**
     * Holds display views.
     */
    public final class LocationItemHolder {
      public CustomTextView titleView;
      public LocationData data;
    }
  }

  //--------------------------------------------------------------------------------------------
  // Callbacks
  //--------------------------------------------------------------------------------------------

  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.search_location_fragment, container, false);
    // Fills the @BindView fields and attaches the text watcher; they must be set before the
    // adapter and title setup below use them.
    unbinder = ButterKnife.bind(this, view);

    adapter = new LocationAdapter();
    mListView.setAdapter(adapter);

    ColorPainter.paint(mSearchIcon, R.color.grey_4);

    titleModel.configureFor(this)
        .setColorStyle(1)
        .setTitle(R.string.choose_location, this::back)
        .markDirty();
    titleComponent.attachToFragment(this, mTopBarLayout);

    Analytics.sendGAScreen("Location Picker");

    // Loads the unfiltered list at page 0, since hasMore starts false and no loading row would
    // otherwise make a request.
    loadSuggestions("");

    runWithDelay(() -> {
      mEditText.showKeyboard();
    }, 300);

    return view;
  }

  @Override
  public void onStop() {
    super.onStop();
    AppUtil.hideKeyboard();
  }

  @Override
  public boolean isPopupNavigation() {
    return true;
  }

  @Override
  public boolean canScrollUp() {
    return mListView.canScrollVertically(-1);
  }

  @Override
  public boolean canScrollDown() {
    return mListView.canScrollVertically(1);
  }

  //--------------------------------------------------------------------------------------------
  // Methods
  //--------------------------------------------------------------------------------------------
  public final void loadSuggestions(String filter) {
    this.requesting = true;
    // Asks for up to 100 suggestions for the current network at the current page; both callbacks
    // carry the filter, so replies to older text can be told apart.
    NetworkPresenter.getLocationSuggestions(
        this,
        Networks.current().getId(),
        page,
        100,
        filter,
        resultAddresses -> onLocationsReceived(filter, resultAddresses),
        throwable -> onLocationsError(filter, throwable)
    );
  }

  private void onLocationsReceived(String filter, List<LocationData> resultAddresses) {
    // A reply for text the user has since changed is dropped, and requesting stays as the newer
    // request set it.
    if (!filter.equals(mEditText.getTrimmedText())) {
      return;
    }
    this.requesting = false;
    // Page 0, or an empty page with no rows loaded, resets the list to page 1 and clears old rows;
    // resetting the adapter refreshes the list.
    if (this.page == 0 || (resultAddresses.isEmpty() && this.results.isEmpty())) {
      this.page = 1;
      this.results.clear();
      mListView.setAdapter(this.adapter);
    }

    this.results.addAll(resultAddresses);
    // A full page of 100 means another may follow; e.g. 37 rows ends paging and removes the
    // loading row.
    this.hasMore = resultAddresses.size() == 100;
    adapter.notifyDataSetChanged();

    updateEmptyState();
  }

  /**
   * Errors of the current filter clear the in-flight flag and step back a failed next page; hasMore
   * keeps its value, so the loading row may retry when shown again. Errors of an outdated filter are
   * ignored, as their results would be.
   */
  private void onLocationsError(String filter, Throwable throwable) {
    if (!filter.equals(mEditText.getTrimmedText())) {
      return;
    }
    this.requesting = false;
    if (this.page > 1) {
      this.page--;
    }
    updateEmptyState();
  }

  public final void updateEmptyState() {
    if (this.results.isEmpty()) {
      // A blank field shows the initial prompt; any typed text shows the no-results text.
      int resStr = mEditText.isBlank() ?
          R.string.no_locations_initial :
          R.string.no_locations_result;
      mNoResultText.setText(resStr);
      ViewHelper.showViews(mNoResultText);
    }
    else {
      ViewHelper.removeViews(mNoResultText);
    }
  }

  @OnTextChanged(value = R.id.location_edit,
      callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void onTextChanged(Editable editable) {
    // Restarts paging for the new text: page 1, no rows, and the adapter attached again so the
    // list redraws empty.
    this.page = 1;
    this.results.clear();
    mListView.setAdapter(this.adapter);

    // Uses the trimmed text, matching the check in the reply handlers, so a reply is kept only
    // while the trimmed field still equals this filter.
    loadSuggestions(mEditText.getTrimmedText());
  }

}
