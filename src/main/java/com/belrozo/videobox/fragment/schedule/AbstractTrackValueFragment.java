/*
 * Lets the user pick one tracking value for a field, either from a list or from a single custom
 * value they type in. The field arrives as a TrackingFieldInfo argument. Its "^^^"-joined values
 * become TrackValueItem rows shown by a TrackValueAdapter, and its current value is marked as
 * selected. A value not found in the list is shown in the custom input panel instead. List taps,
 * panel taps and the add/edit dialog all update the shared selectedValue and the items' select
 * flags, and keep them in step. The back button passes selectedValue to the subclass through
 * onValueSelected.
 */
package com.belrozo.videobox.fragment.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.TrackValueItem;
import com.belrozo.videobox.view.adapter.TrackValueAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * 提供添加特定字段track值标签的UI<br/>
 * 1.没有值的情况下，只显示“添加”入口（对应{@link #addValueView}）<br>
 * 2.添加值后，显示该值（对应{@link #inputPanel}）<br>
 * 3.选中时，有对号图标（对应{@link #selectedIcon}）<br>
 * 4.显示值的列表（对应{@link #adapter}）<br>
 */
public abstract class AbstractTrackValueFragment extends ZMDialogFragment implements
        View.OnClickListener,
        TrackValueAdapter.OnItemClickListener2 {
    /**
     * Rows for the list, filled once by loadValues. The same list is passed to the adapter after
     * every selection change, so at most one item should carry the select flag.
     */
    @NonNull
    private List<TrackValueItem> valueItems = new ArrayList<>();
    /**
     * 自定义值输入面板的根
     */
    private View inputPanel;
    /**
     * Shows the custom value. Its text is what a panel tap selects and what the edit dialog starts
     * from.
     */
    private TextView valueText;
    /**
     * 选中图标，左侧有对号
     */
    private ImageView selectedIcon;
    /**
     * Visible only while a custom value exists. It reopens the dialog with the current text.
     */
    private TextView editButton;
    /**
     * 没有值的时候，显示该视图
     */
    private View addValueView;
    /**
     * Created in onViewCreated after the views are bound, so it stays null if the arguments check
     * returns early.
     */
    private TrackValueAdapter adapter;
    /**
     * The value reported on back. It holds either a list value or the panel text, starts as the
     * field's saved value, and can be null if nothing was saved.
     */
    private String selectedValue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the container's layout params are not applied to the
        // returned view.
        return inflater.inflate(R.layout.zm_track_field_value_item_option, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or a parcelled field the method returns before any view is looked up,
        // so no listener or adapter is set and the screen stays inert.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        TrackingFieldInfo trackField = arguments.getParcelable("ARG_SELECT_TRACK_FIELD_ITEM");
        if (trackField == null) {
            return;
        }

        addValueView = view.findViewById(R.id.txtAddValue);
        inputPanel = view.findViewById(R.id.zmInputValuePanel);
        selectedIcon = view.findViewById(R.id.imgSelected);
        valueText = view.findViewById(R.id.txtTrackValue);
        editButton = view.findViewById(R.id.btnEdit);

        String trackValue = trackField.getTrackingValue();
        selectedValue = trackField.getTrackingMtValue();
        // This must run after the five views above are bound, because loadValues calls
        // updateViewState, which touches them.
        loadValues(trackValue, selectedValue);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ImageButton btnBack = view.findViewById(R.id.btnBack);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtTrackField = view.findViewById(R.id.txtTrackField);
        // 设置 Field 名字到两个地方
        String trackingField = ZmStringUtils.safeString(trackField.getTrackingField());
        if (txtTitle != null) {
            txtTitle.setText(trackingField);
        }
        if (txtTrackField != null) {
            txtTrackField.setText(trackingField);
        }

        // btnBack is used without a null check, unlike the two title views above, so the layout
        // must contain it.
        btnBack.setOnClickListener(this);
        editButton.setOnClickListener(this);
        inputPanel.setOnClickListener(this);
        addValueView.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // With spoken feedback on, item change animations are removed and stable ids are
        // requested, so that rebinding through setData does not animate rows under the screen
        // reader.
        boolean isSpokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext());
        adapter = new TrackValueAdapter(isSpokenFeedbackEnabled);
        if (isSpokenFeedbackEnabled) {
            recyclerView.setItemAnimator(null);
            adapter.setHasStableIds(true);
        }
        recyclerView.setAdapter(adapter);
        adapter.setmOnItemClickListener(this);
        // This is the first time the adapter gets the rows built by loadValues.
        adapter.setData(valueItems);
    }

    /**
     * 加载列表值
     *
     * @param trackValue 所有值
     * @param selected   选中项
     */
    private void loadValues(@Nullable String trackValue, @Nullable String selected) {
        boolean hasValue = false;
        int valueCount = 0;
        if (!ZmStringUtils.isEmptyOrNull(trackValue)) {
            // The regex splits on a literal "^^^". For example, "red^^^blue" gives ["red",
            // "blue"]. As with String.split, trailing empty pieces are dropped, so "red^^^" gives
            // just ["red"].
            String[] values = trackValue.split("\\^\\^\\^");
            valueCount = values.length;
            if (valueCount > 0) {
                for (int i = 0; i < values.length; i++) {
                    TrackValueItem valueItem = new TrackValueItem();
                    valueItem.setmTrackValue(values[i]);
                    // Only an exact match marks an item. For example, with selected "blue" only
                    // the second row is flagged and hasValue becomes true.
                    if (!ZmStringUtils.isEmptyOrNull(selected) && selected.equals(values[i])) {
                        valueItem.setmSelect(true);
                        hasValue = true;
                    } else {
                        valueItem.setmSelect(false);
                    }
                    valueItems.add(valueItem);
                }
            }
        }
        // A saved value that matches no list item is treated as a custom value and shown in the
        // input panel. With an empty selection, or a match, the add entry is shown instead. When
        // there are 100 or more values and no custom value, neither branch runs and the views keep
        // their layout defaults.
        if (!hasValue && !ZmStringUtils.isEmptyOrNull(selected)) {
            updateViewState(true, selected);
        } else if (valueCount < 100) {
            updateViewState(false, "");
        }
    }

    /**
     * 初始化加载时载入选中项，如果没有选中，显示“添加”标签入口<br/>
     * 用户点击表中某项后，才让值表中设置^且只选中^一项，其余项不选中
     *
     * @param selected 是否选中
     * @param trackVal 外层面板保存的当前字段选择的trackingVal值，选中才会用到
     */
    private void updateViewState(boolean selected, String trackVal) {
        // The two modes are exclusive: the add entry is shown exactly when the input panel, check
        // icon and edit button are hidden.
        addValueView.setVisibility(selected ? View.GONE : View.VISIBLE);
        inputPanel.setVisibility(selected ? View.VISIBLE : View.GONE);
        selectedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        if (selected) {
            // The text is only written when selected is true, so a false call leaves any earlier
            // panel text in place.
            valueText.setText(trackVal);
        }
        editButton.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(@NonNull View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnBack) {
            // The value is reported on back rather than on each selection, so the subclass only
            // gets the final choice.
            onValueSelected(selectedValue);
        } else if (viewId == R.id.btnEdit) {
            onEditClicked();
        } else if (viewId == R.id.zmInputValuePanel) {
            onInputPanelClicked();
        } else if (viewId == R.id.txtAddValue) { // 点击“添加”
            // An empty starting value puts the dialog in add mode, with Done disabled at first.
            showAddValueDialog("");
        }
    }

    /**
     * 点击编辑按钮，显示添加面板以更新值
     */
    private void onEditClicked() {
        showAddValueDialog(valueText.getText().toString());
    }

    /**
     * 点击返回按钮时回调选中的值
     *
     * @param trackValue 选中的值
     */
    public abstract void onValueSelected(@Nullable String trackValue);

    /**
     * 点击了输入面板，处理如下：
     * <ol>
     * <li>显示“对钩”图标</li>
     * <li>取消值表的选中</li>
     * <li>token：{@link #selectedValue} 等于输入面板的显示值</li>
     * </ol>
     */
    private void onInputPanelClicked() {
        // The panel is only selected when it is not already the current choice. A second tap on
        // the selected panel does nothing.
        if (ZmStringUtils.isEmptyOrNull(selectedValue) || !selectedValue.equals(valueText.getText().toString())) {
            selectedIcon.setVisibility(View.VISIBLE);
            selectedValue = valueText.getText().toString();
            // Clearing every list flag keeps the single-selection rule once the panel takes the
            // selection.
            for (TrackValueItem valueItem : valueItems) {
                valueItem.setmSelect(false);
            }
            adapter.setData(valueItems);
            announceSelection(true);
        }
    }

    /**
     * 在输入面板显示完整的值
     *
     * @param trackVal 完整值
     */
    private void showValue(@NonNull String trackVal) {
        addValueView.setVisibility(View.GONE);
        inputPanel.setVisibility(View.VISIBLE);
        selectedIcon.setVisibility(View.VISIBLE);
        valueText.setText(trackVal);
        editButton.setVisibility(View.VISIBLE);
        selectedValue = trackVal;
        for (TrackValueItem valueItem : valueItems) {
            valueItem.setmSelect(false);
        }
        adapter.setData(valueItems);
        announceSelection(true);
    }

    /**
     * 显示添加元素对话框（添加或者编辑）
     *
     * @param prevValue 编辑前的值，添加前为空字符串
     */
    private void showAddValueDialog(String prevValue) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZMAlertDialog dialog;
        View dlgView = LayoutInflater.from(activity).inflate(R.layout.zm_add_value_layout, null, false);
        final EditText editText = dlgView.findViewById(R.id.edtValue);
        // The cursor is moved to the end so editing continues after the existing text.
        editText.setText(prevValue);
        editText.setSelection(editText.length());
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity)
                .setView(dlgView)
                .setNegativeButton(R.string.zm_btn_cancel, (dialog1, which) -> {
                    FragmentActivity activity1 = getActivity();
                    if (activity1 != null) {
                        ZmKeyboardUtils.closeSoftKeyboard(activity1, editText);
                    }
                })
                .setPositiveButton(R.string.zm_btn_done, (dialog1, which) -> {
                    FragmentActivity activity1 = getActivity();
                    if (activity1 != null) {
                        ZmKeyboardUtils.closeSoftKeyboard(activity1, editText);
                        // The new value is applied only while the fragment is still attached to an
                        // activity.
                        showValue(editText.getText().toString());
                    }
                });
        dialog = builder.create();
        dialog.show();
        // The button is looked up after show(), and null is guarded. Done starts enabled only in
        // edit mode, because the watcher below runs only after the first change.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.setEnabled(!ZmStringUtils.isEmptyOrNull(prevValue));
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text disables Done, so a blank value can never reach showValue.
                if (editable == null || ZmStringUtils.isEmptyOrNull(editable.toString())) {
                    if (button != null) {
                        button.setEnabled(false);
                    }
                    return;
                }
                boolean isExist = false;
                // The text is checked against list values only. For example, with rows "red" and
                // "blue", typing "blue" disables Done while "green" enables it. The comparison is
                // exact and case-sensitive.
                for (TrackValueItem item : valueItems) {
                    if (item.getmTrackValue().equals(editable.toString())) {
                        isExist = true;
                        break;
                    }
                }
                if (button != null) {
                    if (!isExist) {
                        button.setEnabled(true);
                    } else {
                        button.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * 选择某一项
     *
     * @param view     被点击的项的view
     * @param position 位置
     */
    @Override
    public void onItemClick(View view, int position) {
        // Positions outside the list are ignored. Tapping the item that is already selected
        // returns early, so no duplicate announcement is made.
        if (position < valueItems.size()) {
            TrackValueItem valueItem = valueItems.get(position);
            if (valueItem.ismSelect()) {
                return;
            }
            valueItem.setmSelect(true);
            // INVISIBLE keeps the panel's check icon's space, so the row does not shift. The panel
            // description is then updated to say it is not selected.
            selectedIcon.setVisibility(View.INVISIBLE);
            announceSelection(false);
            selectedValue = valueItem.getmTrackValue();
            // This runs after setmSelect(true), so the announcement reads the item as selected.
            announceItem(view, valueItem);
            // Every other row is cleared, so exactly one item stays selected before the adapter is
            // refreshed.
            for (int i = 0; i < valueItems.size(); i++) {
                if (i != position) {
                    valueItems.get(i).setmSelect(false);
                }
            }
            adapter.setData(valueItems);
        }
    }

    /**
     * 播报某一项
     *
     * @param view 被点击的项的view
     * @param item 选中项
     */
    private void announceItem(View view, @NonNull TrackValueItem item) {
        Context context = getContext();
        // The announcement is spoken only when a view is given and spoken feedback is on. The text
        // is the value followed by the state string.
        if (view == null || !ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            return;
        }
        String selectStr = item.ismSelect() ? context.getString(R.string.zm_accessibility_icon_item_selected_19247)
                : context.getString(R.string.zm_accessibility_icon_item_unselected_151495);
        String descriptionTxt = item.getmTrackValue() + selectStr;
        ZmAccessibilityUtils.announceForAccessibilityCompat(view, descriptionTxt);
    }

    /**
     * 播报某一个的选中状态
     *
     * @param select true：选中 false：没有
     */
    private void announceSelection(boolean select) {
        // The content description is set every time, with the state first and then the panel text.
        // It is spoken aloud only when selecting and with spoken feedback on, so deselection just
        // updates the description.
        if (valueText == null || inputPanel == null) {
            return;
        }
        String selectStr = select ? getString(R.string.zm_accessibility_icon_item_selected_19247)
                : getString(R.string.zm_accessibility_icon_item_unselected_151495);
        String descriptionTxt = selectStr + valueText.getText().toString();
        inputPanel.setContentDescription(descriptionTxt);
        Context context = getContext();
        if (select && ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(inputPanel, descriptionTxt);
        }
    }
}
