/*
 * Lets the user choose whether meeting entry is unrestricted, allowed only from listed countries,
 * or denied from listed countries, and edit that country list. onCreateView loads the regions item
 * from the arguments or the saved state, then builds the type list and the country panel. Clicking
 * a row switches the type and swaps in that type's own country list. The edit link calls the
 * subclass's onCountriesChosen, and the added and removed codes that come back through
 * onActivityResult are merged by updateCountries. The back button writes the type and countries
 * into the item and hands it to onRegionsChosen. The allowed, denied and shown lists are the state
 * these methods share.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.CountryEntry;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;
import com.belrozo.videobox.utils.ConfLogUtil;
import com.belrozo.videobox.view.adapter.RegionTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.FragmentResultDispatcher;
import us.zoom.androidlib.data.OnFragmentResultListener;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public abstract class BaseRegionSelectFragment extends ZMDialogFragment implements View.OnClickListener,
        RegionTypeAdapter.ItemClickListener, OnFragmentResultListener {

    /**
     * Each type value is its row index minus one: row 0 is none, row 1 is allow and row 2 is deny.
     * That is why onItemClick derives the type as position - 1.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_ALLOW = 0;
    public static final int TYPE_DENY = 1;

    /**
     * onActivityResult checks for this code, and ApproveOrBlockRegionsFragment passes it when it
     * opens the country editor.
     */
    public static final int REQUEST_CODE_SELECT_COUNTRIES = 1;

    private RecyclerView regionTypeList;

    private View countryPanel;

    private RecyclerView countryList;

    private RegionTypeAdapter typeAdapter;
    private CountryAdapter countryAdapter;

    /**
     * Always one of the TYPE_ constants. It is loaded from regionsItem in onCreateView and changed
     * afterwards only by onItemClick.
     */
    private int selectedType = TYPE_NONE;

    /**
     * The allowed and denied lists are kept apart, so switching between allow and deny brings back
     * each type's own countries. When the initial type is none, both fields point at the same list
     * object.
     */
    @NonNull
    private List<String> allowedCountries = new ArrayList<>();

    @NonNull
    private List<String> deniedCountries = new ArrayList<>();

    /**
     * The list shown in the panel and written into regionsItem on back. It is reassigned from the
     * allowed or denied list, not copied.
     */
    @NonNull
    private List<String> selectedCountries = new ArrayList<>();

    // 原始数据
    @Nullable
    private ApproveOrBlockRegionsOptionParcelItem regionsItem = new ApproveOrBlockRegionsOptionParcelItem();

    /**
     * Rows of the type list in the fixed order none, allow, deny, so a row's index is its type
     * plus one.
     */
    @NonNull
    private List<CustomDCInfo> zTypeItems = new ArrayList<>();

    private View editCountryButton;

    /**
     * 用户 id
     */
    private String userId;

    /**
     * Returns early if the layout had no type list. Otherwise it marks the current type's row and
     * binds the rows to a new RegionTypeAdapter.
     */
    private void setupTypeList(@NonNull FragmentActivity activity) {
        if (regionTypeList == null) {
            return;
        }

        // Items are rebuilt from scratch, so calling this again does not duplicate the rows.
        buildTypeItems();
        regionTypeList.setLayoutManager(new LinearLayoutManager(activity));
        // With spoken feedback on, item animations are removed and stable ids are enabled, so
        // rebinding the rows after a click does not flash.
        boolean accessible = ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity);
        typeAdapter = new RegionTypeAdapter(accessible);
        if (zTypeItems.size() > 0) {
            typeAdapter.setData(zTypeItems);
        }
        if (accessible) {
            // disable blink animation
            regionTypeList.setItemAnimator(null);
            typeAdapter.setHasStableIds(true);
        }
        regionTypeList.setAdapter(typeAdapter);
        // The click listener is attached only when the user setting exists and the region option
        // is not locked for userId. A missing setting or a lock leaves the rows read-only.
        PTUserSetting setting = PTApp.getInstance().getUserSetting();
        if (setting != null
                && !setting.isLockAllowDenyJoinMeetingRegion(userId)) { // 区域选项被锁定时无法选取
            typeAdapter.setmOnItemClickListener(this);
        }
    }

    private void buildTypeItems() {
        zTypeItems.clear();
        CustomDCInfo noneItem = new CustomDCInfo("", getString(R.string.zm_lbl_repeat_never_in_list));
        noneItem.setSelect(
                selectedType == TYPE_NONE
        );
        zTypeItems.add(noneItem);
        CustomDCInfo item = new CustomDCInfo("", getString(R.string.zm_lbl_allow_country_188709));
        item.setSelect(
                selectedType == TYPE_ALLOW
        );
        zTypeItems.add(item);
        CustomDCInfo item2 = new CustomDCInfo("", getString(R.string.zm_lbl_deny_country_188709));
        item2.setSelect(
                selectedType == TYPE_DENY
        );
        zTypeItems.add(item2);
    }

    /**
     * Runs from the back button. Countries are copied into the item only for allow or deny, so
     * choosing none keeps whatever countries the item already had. A null item is still passed on
     * to onRegionsChosen.
     */
    private void applySelection() {
        //构建item，回传结果
        if (regionsItem != null) {
            regionsItem.setmSelectedType(selectedType);
            if (selectedType != TYPE_NONE) {
                regionsItem.setmSelectedCountries(selectedCountries);
            }
        }
        onRegionsChosen(regionsItem);
    }

    public abstract void onRegionsChosen(@Nullable ApproveOrBlockRegionsOptionParcelItem regionsItem);

    public abstract void onCountriesChosen(ArrayList<CountryEntry> countryEntries, List<String> selectedCountries);

    /**
     * This is final so subclasses cannot take over result delivery, which is left to
     * FragmentResultDispatcher.
     */
    @Override
    public final void onFragmentResult(Bundle bundle) {
        FragmentResultDispatcher.dispatchFragmentResult(this, bundle);
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnBack) {
            applySelection();
        } else if (id == R.id.txtEditCountry) {
            //打开编辑国家的列表页面
            onCountriesChosen(buildCountryEntries(selectedCountries), selectedCountries);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        // The status bar is tinted white only in light mode; in dark mode it is left as it is.
        if (!ConfLogUtil.isDarkMode()) {
            ZmStatusBarUtils.renderStatueBar(activity, !ConfLogUtil.isDarkMode(), us.zoom.androidlib.R.color.zm_white);
        }

        View view = inflater.inflate(R.layout.zm_fragment_approve_block, container, false);
        regionTypeList = view.findViewById(R.id.lvSelectType);
        countryPanel = view.findViewById(R.id.llSelectCountryPanel);
        countryList = view.findViewById(R.id.rvSelectCountry);
        editCountryButton = view.findViewById(R.id.txtEditCountry);
        View back = view.findViewById(R.id.btnBack);
        back.setOnClickListener(this);

        // Arguments are read first and saved state second, so after recreation the saved item and
        // user id win over the original arguments. If neither bundle holds an item, regionsItem
        // becomes null and the country panel is never set up.
        Bundle bundle = getArguments();
        if (bundle != null) {
            regionsItem = bundle.getParcelable("ARG_REGIONS_ITEM");
            userId = bundle.getString("ARG_USER_ID");
        }

        if (savedInstanceState != null) {
            regionsItem = savedInstanceState.getParcelable("ARG_REGIONS_ITEM");
            userId = savedInstanceState.getString("ARG_USER_ID");
        }

        // With no item, selectedType stays TYPE_NONE.
        if (regionsItem != null) {
            selectedType = regionsItem.getmSelectedType();
        }

        PTUserSetting setting = PTApp.getInstance().getUserSetting();
        // The edit link gets its listener under the same lock check as the type rows.
        if (editCountryButton != null && setting != null
                && !setting.isLockAllowDenyJoinMeetingRegion(userId)) {
            editCountryButton.setOnClickListener(this);
        }

        // The type list is built before the country panel, and both read the selectedType loaded
        // above.
        setupTypeList(activity);
        setupCountryPanel();

        return view;
    }


    /**
     * region type adapter item click
     */
    @Override
    public void onItemClick(View view, int position) {
        //切换选择项，刷新国家列表
        if (position > zTypeItems.size()) {
            return;
        }
        // Clicking the row of the type already selected does nothing. For example, clicking
        // position 2 while selectedType is 0 (allow) clears every other row so only row 2 is
        // selected. selectedType then becomes 1 (deny), and the deny list replaces the shown
        // countries.
        if (position != selectedType + 1) {
            for (int i = 0; i < zTypeItems.size(); i++) {
                if (i == position) {
                    zTypeItems.get(i).setSelect(true);
                } else {
                    zTypeItems.get(i).setSelect(false);
                }
            }
            selectedType = position - 1;
            if (typeAdapter != null) {
                typeAdapter.setData(zTypeItems);
            }

            // The clicked row is announced before the panel refresh, and at this point it is
            // marked selected.
            announceSelection(view, zTypeItems.get(position));

            refreshCountryPanel();
        }
    }

    /**
     * Saves regionsItem as it stands. Type and country edits are written into it only by
     * applySelection, so edits not yet applied are lost on recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("ARG_REGIONS_ITEM", regionsItem);
        outState.putString("ARG_USER_ID", userId);
    }

    /**
     * 填充国家列表的内容
     */
    private void setupCountryPanel() {
        // A missing activity, view or item skips the whole panel setup and leaves countryAdapter
        // null. Later updates then change only the lists.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (countryPanel == null) {
            return;
        }
        if (countryList == null) {
            return;
        }
        if (regionsItem == null) {
            return;
        }
        countryList.setLayoutManager(new LinearLayoutManager(activity));
        List<String> selectedCountries = regionsItem.getmSelectedCountries();
        List<String> defaultCountries = new ArrayList<>();
        // When the item has no selected countries, a one-element list holding the default region
        // is used instead, even if that default is null.
        defaultCountries.add(regionsItem.getmDefaultRegions());
        List<String> countries = selectedCountries;
        if (selectedCountries == null || selectedCountries.size() == 0) {
            countries = defaultCountries;
        }
        this.selectedCountries = countries;
        // The current type's list takes the loaded countries and the other type starts from the
        // default region. For example, type allow with [A, B] and default D gives allowed [A, B]
        // and denied [D].
        if (selectedType == TYPE_ALLOW) {
            this.allowedCountries = countries;
            this.deniedCountries = defaultCountries;
        } else if (selectedType == TYPE_DENY) {
            this.allowedCountries = defaultCountries;
            this.deniedCountries = countries;
        } else {
            this.allowedCountries = countries;
            this.deniedCountries = countries;
        }
        countryAdapter = new CountryAdapter(countries);
        countryList.setAdapter(countryAdapter);
        if (selectedType == TYPE_NONE) {
            countryPanel.setVisibility(View.GONE);
        } else {
            countryPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新国家数据，数据源自己本地修改
     *
     * @param added    选中的国家列表
     * @param removed  取消选中的国家列表
     */
    public void updateCountries(@Nullable List<String> added, @Nullable List<String> removed) {
        // The merged result replaces the current type's list. Any type other than allow, none
        // included, stores it as the denied list.
        List<String> countries = mergeCountries(added, removed);
        selectedCountries = countries;
        if (selectedType == TYPE_ALLOW) {
            allowedCountries = countries;
        } else {
            deniedCountries = countries;
        }
        if (countryAdapter != null) {
            countryAdapter.setCountries(countries);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data under REQUEST_CODE_SELECT_COUNTRIES is applied. The data
        // carries separate lists of added and removed codes, which are merged into the current
        // selection.
        if (requestCode == REQUEST_CODE_SELECT_COUNTRIES && resultCode == Activity.RESULT_OK && data != null) {
            List<String> select = data.getStringArrayListExtra("RESULT_ARG_ADD_DIALIN_COUNTRIES");
            List<String> unSelect = data.getStringArrayListExtra("RESULT_ARG_MINUS_DIALIN_COUNTRIES");
            updateCountries(select, unSelect);
        }
    }

    /**
     * 刷新国家列表,区域为不选，隐藏国家列表
     */
    private void refreshCountryPanel() {
        if (countryPanel == null) {
            return;
        }
        // Choosing none hides the panel without touching the lists, so switching back to allow or
        // deny restores that type's earlier countries.
        if (selectedType == TYPE_NONE) {
            countryPanel.setVisibility(View.GONE);
            return;
        }
        if (countryList == null) {
            return;
        }
        countryPanel.setVisibility(View.VISIBLE);
        if (selectedType == TYPE_ALLOW) {
            selectedCountries = allowedCountries;
        } else if (selectedType == TYPE_DENY) {
            selectedCountries = deniedCountries;
        }
        if (countryAdapter != null) {
            countryAdapter.setCountries(selectedCountries);
        }
    }

    /**
     * Works on a copy of the current selection. Each removed code drops its first match, then each
     * added code is appended unless it is already present. For example, [A, B] with removed [B]
     * and added [C, A] gives [A, C].
     */
    private List<String> mergeCountries(@Nullable List<String> added, @Nullable List<String> removed) {
        List<String> countries = new ArrayList<>(selectedCountries);
        if (removed != null && !removed.isEmpty()) {
            for (String country : removed) {
                countries.remove(country);
            }
        }
        if (added != null && !added.isEmpty()) {
            for (String country : added) {
                if (!countries.contains(country)) {
                    countries.add(country);
                }
            }
        }
        return countries;
    }

    /**
     * Makes one entry per code in the item's full country list, flagged when that code is in the
     * given selection. Returns null when there is no item, and an empty list when the item has no
     * countries.
     */
    @Nullable
    private ArrayList<CountryEntry> buildCountryEntries(@NonNull List<String> selectedCountries) {
        if (regionsItem == null) {
            return null;
        }
        ArrayList<CountryEntry> entries = new ArrayList<>();
        List<String> countries = regionsItem.getmAllCountries();

        if (countries != null && !countries.isEmpty()) {
            for (String c : countries) {
                final CountryEntry item = new CountryEntry(c, selectedCountries.contains(c));
                entries.add(item);
            }
        }
        return entries;
    }

    /**
     * Speaks the row name followed by the selected or unselected label, but only when spoken
     * feedback is on and a view was given.
     */
    private void announceSelection(View view, @NonNull CustomDCInfo item) {
        Context context = getContext();
        if (view != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            String selectedTxt = item.isSelect()
                    ? context.getString(R.string.zm_accessibility_icon_item_selected_19247)
                    : context.getString(R.string.zm_accessibility_icon_item_unselected_151495);

            ZmAccessibilityUtils.announceForAccessibilityCompat(view, item.getName() + selectedTxt);
        }
    }

    /**
     * Keeps the given list by reference and redraws every row when setCountries swaps it.
     */
    public static class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

        private List<String> countries;

        public CountryAdapter(@NonNull List<String> countries) {
            this.countries = countries;
        }

        public void setCountries(@NonNull List<String> countries) {
            this.countries = countries;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_item_data_region, parent, false);
            return new CountryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return countries == null ? 0 : countries.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class CountryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView selectedIcon;

            public CountryViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.txtTitle);
                selectedIcon = itemView.findViewById(R.id.imgSelected);
            }

            /**
             * The check icon is hidden in every row of this list. A code is turned into a display
             * name through ConfLogUtil.getCountryName, and a null or empty code leaves the title
             * text as it was.
             */
            public void bind(int position) {
                selectedIcon.setVisibility(View.GONE);
                String str = countries.get(position);
                if (!ZmStringUtils.isEmptyOrNull(str)) {
                    str = ConfLogUtil.getCountryName(str);
                    titleView.setText(str);
                }
            }
        }
    }
}
