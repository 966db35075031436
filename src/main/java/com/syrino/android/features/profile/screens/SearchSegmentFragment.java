/*
 * Shows a searchable, paged list of segments with a Done button in the title bar. Text changes
 * reset paging and call loadSegments with the trimmed text; onSegmentsReceived keeps only replies
 * whose filter still matches the field and appends them. Because hasMore starts true, the empty
 * list shows only the loading row, and drawing that row makes the first request. Done either just
 * navigates back or, when mSaveOnServer is set, commits the current user's changes behind a
 * loading dialog, with saving blocking a second commit.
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
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.json.space.SegmentData;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen to search for and pick a segment.
 */
public class SearchSegmentFragment extends PromptFragment {

  //--------------------------------------------------------------------------------------------
  // UI Variables
  //--------------------------------------------------------------------------------------------

  @BindView(R.id.segment_list) public ListView mListView;
  @BindView(R.id.segment_edit) public CustomEditText mEditText;
  @BindView(R.id.top_bar_layout) public SelfBalancingTitleLayout mTopBarLayout;
  @BindView(R.id.search_icon) public ImageView mSearchIcon;

  //--------------------------------------------------------------------------------------------
  // Private Variables
  //--------------------------------------------------------------------------------------------

  public SegmentAdapter adapter;
  public ArrayList<SegmentData> results = new ArrayList<>();

  public final TitleModel titleModel = TitleModel.createFor(this);
  public final TitleComponent titleComponent = new TitleComponent(titleModel);

  public static final int MODE_DEFAULT = 0;

  /**
   * Set while a commit runs and cleared only on failure; on success back is called instead.
   */
  public boolean saving = false;
  public int page = 0;
  /**
   * Starts true so the first layout has one loading row and fetches page 1 by itself; e.g. 0
   * results give getCount 1, and position 0 is the loading row.
   */
  public boolean hasMore = true;
  public boolean requesting = false;

  //--------------------------------------------------------------------------------------------
  // Inner Classes
  //--------------------------------------------------------------------------------------------

  /**
   * List adapter.
   */
  public final class SegmentAdapter extends BaseAdapter {

    public SearchSegmentFragment getFragment() {
      return SearchSegmentFragment.this;
    }

    public int getCount() {
      // Adds the loading row when more pages may follow; e.g. 200 results with hasMore give 201
      // rows.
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
        // The guard keeps repeated redraws of the loading row to one page increment and one
        // request.
        if (!requesting) {
          page++;
          loadSegments(mEditText.getTrimmedText());
        }
        // A null tag stops this loading view from being recycled as an item row by the check
        // below.
        result.setTag(null);
      }
      else {
        SegmentItemHolder holder;

        // Only views tagged with a holder are reused; new views get a holder here.
        if (convertView == null || convertView.getTag() == null) {
          convertView = inflater.inflate(R.layout.simple_list_item, parent, false);
          holder = new SegmentItemHolder();
          holder.titleView = (CustomTextView) convertView.findViewById(R.id.item_title);
          convertView.setTag(holder);
        }
        else {
          holder = (SegmentItemHolder) convertView.getTag();
        }
        SegmentData data = results.get(position);
        holder.titleView.setText(data.title);
        // Refreshed on each bind so a recycled view carries its current segment.
        holder.data = data;

        result = convertView;
        convertView.setOnClickListener(new app.listeners5.SwitchClickListener(this, 3));
      }
      return result;
    }


    /**
     * Holds display views.
     */
    public final class SegmentItemHolder {
      public CustomTextView titleView;
      public SegmentData data;
    }
  }

  //--------------------------------------------------------------------------------------------
  // Callbacks
  //--------------------------------------------------------------------------------------------

  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.search_segment_fragment, container, false);
    unbinder = ButterKnife.bind(this, view);

    adapter = new SegmentAdapter();
    mListView.setAdapter(adapter);

    ColorPainter.paint(mSearchIcon, R.color.grey_4);

    // Done calls save(TextGutterModel), which forwards to save().
    titleModel.configureFor(this)
        .setColorStyle(1)
        .setTitle(R.string.choose_segment_template, this::back)
        .setPrimaryRightTextButton(R.string.done, this::save)
        .markDirty();
    titleComponent.attachToFragment(this, mTopBarLayout);

    Analytics.sendGAScreen("Segment Picker");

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
  public final void loadSegments(String filter) {
    this.requesting = true;
    // Requests up to 100 segments for the page; the callbacks carry this filter, so outdated
    // replies can be told apart.
    NetworkPresenter.getSegments(
      this,
        this.page,
        100,
        filter,
        segments -> onSegmentsReceived(filter, segments),
        exception -> onSegmentsError(filter, exception)
    );
  }

  private void onSegmentsReceived(String filter, List<SegmentData> segments) {
    // Replies for text that has since changed are dropped without touching requesting, which the
    // newer request owns.
    if (!filter.equals(mEditText.getTrimmedText())) {
      return;
    }
    this.requesting = false;
    // Page 0, or an empty response with no rows loaded, resets to page 1 and clears results before
    // appending.
    if (this.page == 0 || (segments.isEmpty() && this.results.isEmpty())) {
      this.page = 1;
      this.results.clear();
      mListView.setAdapter(this.adapter);
    }

    this.results.addAll(segments);
    // A full page of 100 keeps the loading row; a shorter one, e.g. 42 rows, removes it and ends
    // paging.
    this.hasMore = segments.size() == 100;
    adapter.notifyDataSetChanged();
  }

  /**
   * Clears the in-flight flag and, for the current filter, steps the page back; hasMore is
   * unchanged, so the loading row requests the failed page again.
   */
  private void onSegmentsError(String filter, Throwable exception)
  {
    this.requesting = false;
    if (filter.equals(mEditText.getTrimmedText())) {
      // Example: a failed page 3 leaves page at 2, and the next redraw of the loading row
      // increments it back to 3.
      this.page--;
    }
  }

  @OnTextChanged(value = R.id.segment_edit,
      callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void onTextChanged(Editable editable) {
    // Restarts paging for the new text and attaches the adapter again, so the emptied list redraws
    // before the request.
    this.page = 1;
    this.results.clear();
    mListView.setAdapter(this.adapter);

    // The trimmed text is the filter that the reply handlers compare against.
    loadSegments(mEditText.getTrimmedText());
  }

  /** Done in the title bar. */
  public final void save(com.syrino.android.ui.components.subcomponent.title.TextGutterModel button) {
    save();
  }

  public final void save() {
    // mSaveOnServer comes from PromptFragment; without it, Done only goes back and nothing is
    // committed.
    if (!mSaveOnServer) {
      FragmentNavigator.handleBackPressed();
      return;
    }
    // Ignores repeated taps while a commit is in flight.
    if (saving) return;
    saving = true;
    LoadingDialog.showDark();
    // On success back is called; on failure onUserSaveFailed clears saving and shows the error as
    // a dialog, so Done can be tried again.
    User.current().commitChanges(
        this,
        this::back,
        this::onUserSaveFailed
    );
  }

  private void onUserSaveFailed(CommandError error) {
    saving = false;
    handleErrorAsDialog(error);
  }

}
