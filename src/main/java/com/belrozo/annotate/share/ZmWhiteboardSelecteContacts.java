/*
 * Dialog for choosing whiteboard collaborators, either by ticking contacts in a list or by typing
 * one email, then sending a share request with a chosen role. initView binds the views and gives
 * the list an adapter filled from the activity-scoped view model. onResume registers an observer
 * that replaces the adapter's list when the contact list changes, and onPause calls
 * unInitLiveDatas on the same manager. Ticked emails collect in mSelectEmails and are mirrored
 * into the input as comma-separated text, and the isSelected flag decides whether typed text is
 * validated and queried. Send shares either the ticked emails or one valid typed email, then
 * dismisses the dialog.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.listener.OnItemChildClickListener;
import us.zoom.videomeetings.R;

public class ZmWhiteboardSelecteContacts extends ZMDialogFragment implements View.OnClickListener {
    private static final String TAG = "ZmWhiteboardSelecteContacts";

    @Nullable
    private ZmAnnoViewModel mViewModel;

    @NonNull
    public List<String> mSelectEmails = new ArrayList<>();

    @NonNull
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    @Nullable
    private EditText mInput;

    @Nullable
    private TextView mRole;

    @Nullable
    private Button mSend;

    @Nullable
    private ZmWBSharePermissionPopView mPermissionPopView;

    @Nullable
    private ImageView mImgDropdown;

    @Nullable
    private ZmWhiteboardContactAdapter mAdapter;
    /**
     * Role sent with every share request; it starts at 4 to match the initial updateRole(4) label
     * and is replaced by whatever the permission popup reports.
     */
    private int mSelectRole = 4;
    @Nullable
    private View mInvalidEmail;
    /**
     * Set once any contact is ticked and cleared when the last one is unticked; while set, typed
     * text is no longer validated as an email and Send stays enabled.
     */
    private boolean  isSelected = false;

    @Nullable
    public static ZmWhiteboardSelecteContacts show(@Nullable FragmentManager fragmentManager) {
        Bundle args = new Bundle();

        final String tag = TAG;
        if (ZMDialogFragment.shouldShow(fragmentManager, tag, args)) {
            ZmWhiteboardSelecteContacts fragment
                    = new ZmWhiteboardSelecteContacts();
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, tag);
            return fragment;
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_whiteboard_select_collaborators, container, false);
        initView(view);
        return view;
    }

    private void initView(@NonNull View view) {

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The view model is scoped to the activity, so this dialog shares its instance and contact
        // list with the activity's other fragments; initViewModel fetches the same instance again.
        mViewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(ZmAnnoViewModel.class);
        RecyclerView mContactListView = view.findViewById(R.id.contactList);
        if (mContactListView != null) {
            // The adapter starts from the contact list the view model holds now; later lists
            // arrive through the observer registered in initViewModel.
            mAdapter = new ZmWhiteboardContactAdapter(mViewModel.getContactList());
            mContactListView.setAdapter(mAdapter);
            mContactListView.setLayoutManager(new LinearLayoutManager(activity));
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    ZmWhiteboardContactUser item = mAdapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    ZMLog.d(TAG, "onItemChildClick: item  " + item.toString() + "position:" + position);
                    boolean isCheck = item.isChecked();
                    // Flips the tick and rebinds only this row, so contacts without an email still
                    // toggle visually but never enter mSelectEmails.
                    item.setChecked(!isCheck);
                    mAdapter.setData(position, item);
                    String email = item.getEmail();
                    if (ZmStringUtils.isEmptyOrNull(email)) {
                        return;
                    }
                    // isCheck is the state before the flip: ticking an unticked contact adds its
                    // email and unticking removes it, and the contains checks stop duplicates.
                    if (!isCheck && !mSelectEmails.contains(email)) {
                        mSelectEmails.add(email);
                    }
                    if (isCheck && mSelectEmails.contains(email)) {
                        mSelectEmails.remove(email);
                    }

                    // Unchecking the last contact clears the input and disables Send.
                    if (mSelectEmails.isEmpty()) {
                        if (mInput != null) {
                            // isSelected is still true here, so the afterTextChanged fired by this
                            // setText enables Send instead of validating empty text; the
                            // setEnabled(false) below then turns it off.
                            mInput.setText("");
                        }
                        isSelected = false;
                        if (mSend != null) {
                            mSend.setEnabled(false);
                        }
                        return;
                    }
                    // Set before setText so the resulting afterTextChanged skips email validation
                    // and enables Send.
                    isSelected = true;
                    if(mInput != null) {
                        mInput.setText(mSelectEmails.toString().replace("[", "").replace("]", ""));
                    }
                }
            });
        }

        mRole = view.findViewById(R.id.tvShareRole);
        mRole.setOnClickListener(this);
        // Shows the label for the default role 4, keeping it in step with mSelectRole.
        updateRole(4);

        mSend = view.findViewById(R.id.btn_send);
        mSend.setOnClickListener(this);
        // Send stays disabled until the input holds a valid email or a contact is ticked.
        mSend.setEnabled(false);

        mImgDropdown = view.findViewById(R.id.imgDropDown);
        mImgDropdown.setOnClickListener(this);
        mInvalidEmail = view.findViewById(R.id.tvInvalidEmail);

        mInput = view.findViewById(R.id.inputEdit);
        if (mInput != null) {
            mInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mSend == null) {
                        return;
                    }
                    if (!isSelected) {
                        boolean valid = ZmStringUtils.isValidEmailAddress(s.toString().trim());
                        showInvalidEmailTip(!valid);
                        mSend.setEnabled(valid);
                        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
                        if (null == mgr) {
                            return;
                        }
                        // Each edit starts an asynchronous user query with the untrimmed text,
                        // whereas validation uses the trimmed text.
                        mgr.getAnnoUIControllerMgr().asyncQueryUsers(s.toString());
                    } else {
                        mSend.setEnabled(true);
                    }
                }
            });
        }
        View btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);


    }

    /**
     * Runs on every resume and registers the observer for AnnoNewContactListChanged.
     */
    private void initViewModel() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        mViewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(ZmAnnoViewModel.class);

        HashMap<ZmAnnoLiveDataType, Observer> types = new HashMap<>();

        types.put(ZmAnnoLiveDataType.AnnoNewContactListChanged, new Observer<List<ZmWhiteboardContactUser>>() {

            @Override
            public void onChanged(@Nullable List<ZmWhiteboardContactUser> zmWhiteboardContactUsers) {
                if (zmWhiteboardContactUsers == null) {
                    // A null list is reported through the exception dump helper, and the adapter
                    // keeps its current rows.
                    ZmExceptionDumpUtils.throwNullPointException("AnnoNewContactListChanged");
                    return;
                }
                ZMLog.d(TAG, "onChanged: AnnoNewContactListChanged size " +zmWhiteboardContactUsers.size());
                if (mAdapter != null) {
                    mAdapter.setList(zmWhiteboardContactUsers);
                }
            }
        });
        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, types);
    }

    private void updateRole(int role) {
        if (mRole != null) {
            mRole.setText(ZmWhiteboardShareHelper.getUserRoleString(mRole.getContext(), role));

        }
    }

    private void onClickDropdown() {
        Context context = getContext();
        if (mImgDropdown == null || context == null) {
            return;
        }
        // The popup is built on the first click and reused afterwards; its callback stores the
        // picked role and refreshes the role label.
        if (mPermissionPopView == null) {
            mPermissionPopView = new ZmWBSharePermissionPopView(context);
            mPermissionPopView.setOnClickListener(new ZmWBSharePermissionPopView.OnClickListener() {
                @Override
                public void onClick(int role) {
                    mSelectRole = role;
                    updateRole(role);
                }
            });
        }
        mPermissionPopView.showAsDropDown(mImgDropdown);
    }

    private void onClickSend() {
        if (mInput == null || mViewModel == null) {
            return;
        }
        // Sends selected contacts, or a valid email typed into the input when none is selected.
        if (!mSelectEmails.isEmpty()) {
            mViewModel.requestShare(mSelectEmails, mSelectRole);
        } else {
            String email = mInput.getText().toString().trim();
            // When nothing is ticked and the typed text is not a valid email, no request is made.
            if (ZmStringUtils.isValidEmailAddress(email)) {
                List<String> emails = new ArrayList<>();
                emails.add(email);
                mViewModel.requestShare(emails, mSelectRole);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnBack) {
            dismiss();
        } else if (viewId == R.id.tvShareRole || viewId == R.id.imgDropDown) {
            onClickDropdown();
        } else if (viewId == R.id.btn_send) {
            // The dialog is dismissed after onClickSend whether or not a request was sent.
            onClickSend();
            dismiss();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        mLiveDataImpl.unInitLiveDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observers are registered here and removed in onPause, so they are active only while the
        // dialog is resumed.
        initViewModel();
        if (mInput != null) {
            mInput.requestFocus();
        }

    }

    private void showInvalidEmailTip(boolean show) {
        if (mInvalidEmail != null) {
            // INVISIBLE rather than GONE keeps the tip's space in the layout, so showing it does
            // not move the other views.
            mInvalidEmail.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
