/*
 * Lets the user pick a new host from a list. SelectHostAdapter fills a QuickSearchListView, and a
 * row click records the SelectHostItem in AppAccessViewModel and marks it in the adapter;
 * btnAssign then calls model.assignHost. Typing in the search field is debounced by 300 ms on a
 * Handler before the adapter filter runs, and scheduleRefresh debounces updateUi by 600 ms.
 * initView must run first, because setupListView creates participantsAdapter. With no adapter, or
 * with no candidates at all, updateUi sends the model back through backFromAssignHost, and hiding
 * the container clears the search text, the model's selection and the adapter.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.SelectHostItem;
import com.belrozo.videobox.conference.ui.adapter.SelectHostAdapter;
import com.belrozo.videobox.conference.viewmodel.model.AppAccessViewModel;
import com.belrozo.videobox.view.SelectParticipantsAdapter;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.QuickSearchListView;
import us.zoom.videomeetings.R;

public class LeaveAssignHostContainer extends LeaveContainer implements View.OnClickListener {
  private static final String TAG = "ZmLeaveAssignHostPanel";

  @Nullable
  private View btnBack;
  @Nullable
  private Button btnAssign;
  @Nullable
  private EditText searchEdit;
  @Nullable
  private QuickSearchListView attendeesListView;
  @Nullable
  private View tipNoParticipants;
  @Nullable
  private SelectParticipantsAdapter participantsAdapter;

  /**
   * Bound to the looper of the thread that constructs the container, so both debounced runnables
   * run there, and they share this one queue.
   */
  @NonNull
  private Handler handler = new Handler();

  private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

    @Nullable
    private Object getItem(int position) {
      // Returns null until setupListView has installed the adapter; rows are read through the list
      // view's own position mapping.
      if (participantsAdapter == null || attendeesListView == null) {
        return null;
      }
      return attendeesListView.getItemAtPosition(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Object obj = getItem(position);
      // Any row that is not a SelectHostItem is ignored.
      if (!(obj instanceof SelectHostItem)) {
        return;
      }

      SelectHostItem participant = (SelectHostItem) obj;
      ZMLog.i("onItemClick", "onItemClick, name: " + participant.getScreenName());
      AppAccessViewModel model = getLeaveModel();
      if (model != null) {
        // Selection is kept in the view model; the adapter marks the picked row on the redraw.
        model.selectHostItem(participant);
      }

      if (participantsAdapter != null) {
        participantsAdapter.setSelectedItem(participant);
        participantsAdapter.notifyDataSetChanged();
      }
    }
  };

  @NonNull
  private Runnable searchRunnable = new Runnable() {
    @Override
    public void run() {
      // Reads the text when it runs, so only the latest of several quick edits is applied.
      String s = searchEdit.getText().toString();
      participantsAdapter.setFilter(s);
      // Filtering changes the visible count, so the assign button and the empty tip are
      // re-checked.
      updateButtonVisibility();
    }
  };
  @NonNull
  private Runnable refreshRunnable = new Runnable() {
    @Override
    public void run() {
      updateUi();
    }
  };
  @NonNull
  private TextWatcher searchTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Removing before posting restarts the 300 ms window. For example, typing three characters
      // 100 ms apart filters once, 300 ms after the last one.
      handler.removeCallbacks(searchRunnable);
      handler.postDelayed(searchRunnable, 300);
    }
  };

  private void updateSearchVisibility() {
    if (participantsAdapter == null) {
      return;
    }
    // The field shows with more than 8 rows, or while text is present, so a filter that narrowed
    // the list can still be cleared. For example, 5 rows with empty text hides it.
    if (participantsAdapter.getCount() > 8 || hasSearchText()) {
      if (searchEdit != null) {
        searchEdit.setVisibility(View.VISIBLE);
      }
    } else {
      if (searchEdit != null) {
        searchEdit.setVisibility(View.GONE);
      }
    }
  }

  private void setupListView() {
    if (rootView == null) {
      return;
    }

    // participantsAdapter is set only when the list view exists; otherwise updateUi later returns
    // through backFromAssignHost.
    SelectHostAdapter adapter = new SelectHostAdapter(rootView.getContext());
    if (attendeesListView != null) {
      attendeesListView.onResume();
      participantsAdapter = adapter;
      attendeesListView.setCategoryTitle('*', null);
      attendeesListView.setAdapter(adapter);
      AdapterView<?> listView = attendeesListView.getListView();
      if (listView != null) {
        listView.setOnItemClickListener(itemClickListener);
      }
      // The list's quick-search index is turned off; filtering goes through searchEdit instead.
      if (attendeesListView != null && attendeesListView.isQuickSearchEnabled()) {
        attendeesListView.setQuickSearchEnabled(false);
      }
    }
  }

  private void updateButtonVisibility() {
    if (participantsAdapter != null && btnAssign != null) {
      // getCount is the filtered count. Zero, such as a search with no hits, hides the assign
      // button and shows the no-participants tip.
      btnAssign.setVisibility(participantsAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
    }
    if (tipNoParticipants != null && participantsAdapter != null) {
      tipNoParticipants
          .setVisibility(participantsAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
  }


  @Override
  public void updateUi() {
    ZMLog.d(TAG, "updateUI");
    AppAccessViewModel model = getLeaveModel();
    if (participantsAdapter == null) {
      if (model != null) {
        model.backFromAssignHost();
      }
      return;
    }

    // Reloading before counting makes getAllCount reflect the current participant list.
    participantsAdapter.reloadAll();
    participantsAdapter.notifyDataSetChanged();

    // The unfiltered getAllCount decides leaving: an empty search result keeps this page, while
    // having no candidates at all returns the model to the previous view.
    if (participantsAdapter.getAllCount() == 0 && model != null) {
      model.backFromAssignHost();
      return;
    }
    updateSearchVisibility();
    updateButtonVisibility();
  }

  public void scheduleRefresh() {
    // Collapses bursts of refresh requests into one updateUi call, 600 ms after the last request.
    handler.removeCallbacks(refreshRunnable);
    handler.postDelayed(refreshRunnable, 600);
  }


  @Override
  public void onClick(View v) {
    AppAccessViewModel model = getLeaveModel();
    if (v == btnBack) {
      // Clearing the text also fires the watcher, which posts one more filter pass 300 ms later.
      if (searchEdit != null && !ZmStringUtils.isEmptyOrNull(searchEdit.getText().toString())) {
        searchEdit.setText("");
      }
      if (model != null) {
        model.backFromAssignHost();
      }
    } else if (v == btnAssign) {
      if (model != null) {
        model.assignHost();
      }
    }
  }

  /**
   * 初始化View
   */
  @Override
  public void initView(@NonNull ViewGroup viewParent) {
    super.initView(viewParent);

    rootView = viewParent.findViewById(R.id.leaveAssignHostContainer);
    btnBack = viewParent.findViewById(R.id.btnBack);
    btnAssign = viewParent.findViewById(R.id.btnAssign);
    searchEdit = viewParent.findViewById(R.id.edtSearch);
    attendeesListView = viewParent.findViewById(R.id.attendeesListView);
    attendeesListView.hideDiver();
    attendeesListView.setTransparentBg();
    tipNoParticipants = viewParent.findViewById(R.id.tipNoParticipants);

    if (searchEdit != null) {
      searchEdit.addTextChangedListener(searchTextWatcher);
    }
    if (btnBack != null) {
      btnBack.setOnClickListener(this);
    }
    if (btnAssign != null) {
      btnAssign.setOnClickListener(this);
    }

    // Called last so rootView is already set; setupListView returns early without it.
    setupListView();
  }

  @Override
  public void setContainerVisibility(int visibility) {
    super.setContainerVisibility(visibility);
    // Only the GONE transition resets state; VISIBLE or INVISIBLE leaves the search text,
    // selection and filter untouched.
    if (visibility == View.GONE) {
      ZMLog.d(TAG, "reset");
      if (searchEdit != null) {
        searchEdit.setText(null);
      }
      AppAccessViewModel model = getLeaveModel();
      if (model != null) {
        model.setSelectedHostItem(null);
      } else {
        // With no model the reset is reported through ZmExceptionDumpUtils, but the adapter is
        // still reset below.
        ZmExceptionDumpUtils.throwNullPointException("setVisibility");
      }
      if (participantsAdapter != null) {
        participantsAdapter.reset();
      }
    }
  }

  @Override
  public void onDestroy() {
    // Pending runnables are dropped here only when attached is set; cancelPendingCallbacks clears
    // them regardless.
    if (attached) {
      handler.removeCallbacksAndMessages(null);
    }
    super.onDestroy();
  }

  private boolean hasSearchText() {
    return searchEdit != null && !ZmStringUtils.isEmptyOrNull(searchEdit.getText().toString());
  }

  @NonNull
  @Override
  public String getContainerTag() {
    return "ZmLeaveAssignHostContainer";
  }

  public void cancelPendingCallbacks() {
    handler.removeCallbacksAndMessages(null);
  }
}
