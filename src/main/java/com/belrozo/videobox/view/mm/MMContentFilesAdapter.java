/*
 * Holds a list of file records and derives from it the rows a RecyclerView shows: month labels,
 * file rows and a closing notice about local history retention. Files come in through
 * addSearchResults, addOrUpdateFile and addOrUpdateFileById, and are changed by refreshFile,
 * updateProgress and removeFile, which read current records from the file content manager held by
 * PTApp. Those calls change only files; the row list is built again only in onChanged, so rows lag
 * behind files until that runs. The time cutoff (filterByTime, startTime) and filterJid are read
 * by the row build, by applyTimeFilter and by search intake alike. Label rows are the pinned
 * sections.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.DocumentOpener;
import com.belrozo.videobox.util.ThirdStorageFileHelper;
import com.belrozo.videobox.util.ZmPtUtils;
import com.belrozo.videobox.utils.im.ChatColorUtils;
import com.belrozo.videobox.view.mm.contentfile.ContentFileShareHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.IPinnedSectionAdapter;
import us.zoom.proguard.FileListItem;
import us.zoom.videomeetings.R;

/**
 * Row view types used here are 0 for a month label, 2 for a file, 3 for the retention notice and 4
 * for the loading footer.
 */
public class MMContentFilesAdapter extends BaseRecyclerViewAdapter<FileListItem>
        implements MMZoomFileView.ShareActionListener, IPinnedSectionAdapter {

    private static final String TAG = "MMContentFilesAdapter";

    /**
     * Set as the view tag on every label row created in onCreateViewHolder.
     */
    private static final String TAG_LABEL = "TAG_ITEM_LABEL";

    /**
     * Value taken from the last search result page; clearAll resets it and getSearchAfter hands it
     * out.
     */
    private String searchAfter;

    /**
     * When 1, rebuildItems adds a label to each month group whose month differs from the first
     * kept file's month.
     */
    private int groupMode;

    /**
     * Starts at 1; 0 makes file rows bind with the first flag true, 2 limits new additions to
     * whiteboards, and values other than 1 skip share info syncing in search intake when filterJid
     * is empty.
     */
    private int viewMode;

    /**
     * Gate for addOrUpdateFile; addSearchResults turns it on and only setSearchActive turns it
     * off.
     */
    private boolean searchActive = false;

    /**
     * Web IDs of files whose full share action list was opened; each bind copies membership into
     * the file so the expanded state survives view recycling.
     */
    @NonNull
    private Set<String> showAllShareActionIds = new HashSet<>();

    /**
     * Controls whether the footer's progress bar and message are visible.
     */
    private boolean loading;

    private boolean filterByTime = false;

    /**
     * -1 means no cutoff, even when filterByTime is true.
     */
    private long startTime = -1L;

    /**
     * Passed to every file row as its click operator listener.
     */
    @Nullable
    private MMContentAllFilesListView fileListView;

    /**
     * Share times are read relative to this JID, and when it is non-empty every new month group
     * gets a label.
     */
    @Nullable
    private String filterJid;

    /**
     * Source records; every add, update and remove works on this list.
     */
    @NonNull
    private List<MMZoomFile> files = new ArrayList<MMZoomFile>();

    /**
     * Rows derived from files by rebuildItems; getItem and getItemCount read only this list.
     */
    @NonNull
    private List<FileListItem> items = new ArrayList<FileListItem>();

    /**
     * The context goes to the base class as mContext, which later supplies resources for the
     * notice and elapsed-time strings.
     */
    public MMContentFilesAdapter(@Nullable Context context) {
        super(context);

        this.viewMode = 1;
        this.groupMode = ChatColorUtils.getFileGroupMode();
        this.searchAfter = "";
    }

    public void setGroupMode(int groupMode) {
        this.groupMode = groupMode;
    }

    /**
     * Matching files are refreshed, not dropped outright: refreshFile removes one only if its
     * current record fails the owner checks, otherwise replaces it. The loop runs over a copy
     * because refreshFile may remove from files.
     */
    public void removeFilesByOwnerJid(@Nullable String ownerJid) {
        if (TextUtils.isEmpty(ownerJid)) {
            return;
        }
        // Prevent ConcurrentModificationException
        List<MMZoomFile> copy = new ArrayList<>(this.files);
        for (MMZoomFile file : copy) {
            if (file == null) {
                continue;
            }

            if (TextUtils.equals(file.getOwnerJid(), ownerJid)) {
                refreshFile(file.getWebID());
            }
        }
    }

    /**
     * With no rows the count is 0, so a footer never shows on an empty list; a footer adds one
     * position after the rows.
     */
    @Override
    public int getItemCount() {
        if (this.items.size() == 0) {
            return 0;
        }

        return hasFooter() ? (this.items.size() + 1) : this.items.size();
    }

    /**
     * Positions outside the row list fall back to the file row type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.hasFooter() && position == getItemCount() - 1) {
            return 4;
        }

        FileListItem item = getItem(position);
        if (item != null) {
            return item.viewType;
        }

        return 2;
    }

    /**
     * Replaces the stored record with a fresh one from the manager. A record that is
     * delete-pending, has an empty owner JID or name, an owner name of "null", or file type 6 is
     * removed instead. An ID not in files is never added, and a missing manager or record leaves
     * files untouched.
     */
    public void refreshFile(@Nullable String fileID) {
        if (ZmStringUtils.isEmptyOrNull(fileID)) {
            return;
        }
        MMFileContentMgr msgMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (msgMgr == null) {
            return;
        }

        ZoomFile zoomFile = msgMgr.getFileWithWebFileID(fileID);
        if (zoomFile == null) {
            return;
        }
        MMZoomFile mmZoomFile = MMZoomFile.initWithZoomFile(zoomFile, msgMgr);
        if (mmZoomFile.isDeletePending() || TextUtils.isEmpty(mmZoomFile.getOwnerJid()) || TextUtils.isEmpty(mmZoomFile.getOwnerName()) || "null".equalsIgnoreCase(mmZoomFile.getOwnerName()) || 6 == mmZoomFile.getFileType()) {
            removeFile(mmZoomFile.getWebID());
            return;
        }

        int index = findFileIndex(fileID);
        if (index != -1) {
            this.files.set(index, mmZoomFile);
        }
    }

    /**
     * Remembers the ID before showing the dialog, so later binds of that file keep showing all
     * share actions.
     */
    @Override
    public void onShowAllShareAction(String fileID, ArrayList<String> sharedList, ArrayList<String> allShareActions) {
        if (ZmStringUtils.isEmptyOrNull(fileID) || ZmCollectionsUtils.isListEmpty(sharedList)) {
            return;
        }

        this.showAllShareActionIds.add(fileID);
        ContentFileShareHelper.showAllShareActions(this.mContext, fileID, sharedList, allShareActions);
    }

    /**
     * Walks files in stored order. lastSectionName holds only the first kept file's month key and
     * never changes; lastShareTime holds the time of the file that opened the current group.
     * Example with groupMode 1, no filterJid and months A, A, B: the first file opens a group but
     * matches A, so no label; the second is in the same month, so it is a plain row; the third
     * opens a group in B and gets a "B" label first.
     */
    private void rebuildItems() {
        this.items.clear();

        long lastShareTime = 0;
        String lastSectionName = null;
        for (int i = 0; i < this.files.size(); i++) {
            MMZoomFile mmZoomFile = this.files.get(i);
            if (mmZoomFile == null) {
                continue;
            }

            long shareTime = mmZoomFile.getLastedShareTime(this.filterJid);
            // Skip files shared before the start time
            if (this.filterByTime && this.startTime != -1 && shareTime < this.startTime) {
                continue;
            }

            if (lastSectionName == null) {
                lastSectionName = formatMonthKey(shareTime);
            }

            // lastShareTime is 0 only before the first group opens, so the first kept file always
            // goes through the group-start branch.
            if(lastShareTime != 0 && ZmTimeUtils.isInSameMonth(lastShareTime, shareTime)){
                FileListItem item = new FileListItem();
                item.viewType = 2;
                item.file = mmZoomFile;
                this.items.add(item);
            }else{
                if (!ZmStringUtils.isEmptyOrNull(this.filterJid) || (!lastSectionName.equals(formatMonthKey(shareTime)) && groupMode == 1)) {
                    FileListItem item = new FileListItem();
                    item.viewType = 0;
                    item.label = formatMonthKey(shareTime);
                    this.items.add(item);
                }

                FileListItem item = new FileListItem();
                item.viewType = 2;
                item.file = mmZoomFile;
                this.items.add(item);
                lastShareTime = shareTime;
            }
        }

        // The notice is added only when a cutoff is active and at least one row exists, so an
        // empty list shows no notice.
        if (this.filterByTime && this.startTime != -1) {
            if (this.items.size() > 0) {
                FileListItem item = new FileListItem();
                item.viewType = 3;
                item.label = getRemoveHistoryMessage();
                this.items.add(item);
            }
        }
    }

    /**
     * Stores transfer state on the matching record and marks it pending; an unknown ID is ignored,
     * and nothing here asks the view to redraw.
     */
    public void updateProgress(@Nullable String reqId, @Nullable String fileID, int ratio, int completeSize, int bitPerSecond) {

        int index = findFileIndex(fileID);
        if (index < 0) {
            return;
        }

        MMZoomFile zoomFile = this.files.get(index);

        zoomFile.setPending(true);
        zoomFile.setRatio(ratio);
        zoomFile.setReqId(reqId);
        zoomFile.setCompleteSize(completeSize);
        zoomFile.setBitPerSecond(bitPerSecond);

    }

    public String getSearchAfter() {
        return searchAfter;
    }

    /**
     * Removes only the first record with this web ID and returns it, or null if there is none.
     */
    @Nullable
    public MMZoomFile removeFile(@Nullable String fileID) {
        int index = findFileIndex(fileID);
        if (index != -1) {
            return this.files.remove(index);
        }
        return null;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public boolean hasFile(@Nullable String fileID) {
        return findFileIndex(fileID) != -1;
    }

    /**
     * Same linear scan as findFileIndex, returning the record instead of its index.
     */
    @Nullable
    public MMZoomFile findFile(@Nullable String fileWebID) {
        if (ZmStringUtils.isEmptyOrNull(fileWebID)) {
            return null;
        }
        for (int i = 0; i < this.files.size(); i++) {
            MMZoomFile mmZoomFile = this.files.get(i);
            if (fileWebID.equals(mmZoomFile.getWebID())) {
                return mmZoomFile;
            }
        }
        return null;
    }

    /**
     * Returns an empty string when the messenger or its storage interval is missing; otherwise
     * fills the retention message with the text from formatElapsed.
     */
    @NonNull
    private String getRemoveHistoryMessage() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return "";
        }
        String content = "";
        IMProtos.LocalStorageTimeInterval localStorageTimeInterval = zoomMessenger.getLocalStorageTimeInterval();
        if (localStorageTimeInterval != null) {
            content = this.mContext.getResources().getString(R.string.zm_mm_msg_remove_history_message2_33479,
                    formatElapsed(localStorageTimeInterval.getYear(), localStorageTimeInterval.getMonth(), localStorageTimeInterval.getDay()));
        }
        return content;
    }

    /**
     * Only stores the cutoff; it takes effect at the next row build and search intake, and files
     * stays as it is.
     */
    public void setTimeFilter(long startTime, boolean filterByTime) {
        this.startTime = startTime;
        this.filterByTime = filterByTime;
    }

    /**
     * Returns null for label, notice and footer rows, because only file rows carry a file.
     */
    @Nullable
    public MMZoomFile getFileAt(int position) {
        if (position >= 0 && position < getItemCount()) {
            FileListItem item = getItem(position);
            if (item != null) {
                return item.file;
            }
        }
        return null;
    }

    public boolean hasFileAt(int position) {
        FileListItem item = getItem(position);
        if (item == null) {
            return false;
        }
        return item.file != null;
    }

    public boolean isFileListEmpty() {
        return this.files.isEmpty();
    }

    /**
     * Refreshes each record with this web ID through refreshFile, iterating over a copy because
     * refreshFile may remove from files.
     */
    public void refreshMatchingFile(@Nullable String webID) {
        if (TextUtils.isEmpty(webID)) {
            return;
        }
        // Prevent ConcurrentModificationException
        List<MMZoomFile> copy = new ArrayList<>(this.files);
        for (MMZoomFile file : copy) {
            if (file == null) {
                continue;
            }
            if (TextUtils.equals(file.getWebID(), webID)) {
                refreshFile(file.getWebID());
            }
        }
    }

    /**
     * Redraws everything so the footer picks up the new visibility.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        this.notifyDataSetChanged();
    }

    /**
     * Unlike setTimeFilter, this drops earlier files from files for good. When filterByTime is
     * false or startTime is -1, every file is kept and the list is still redrawn; an empty list
     * returns without redrawing.
     */
    public void applyTimeFilter(long startTime, boolean filterByTime) {
        this.startTime = startTime;
        this.filterByTime = filterByTime;

        if (ZmCollectionsUtils.isListEmpty(this.files)) {
            return;
        }
        List<MMZoomFile> filterFiles = new ArrayList<>();
        for (MMZoomFile file : this.files) {
            long shareTime = file.getLastedShareTime(this.filterJid);
            // Skip files shared before the start time
            if (this.filterByTime && this.startTime != -1 && shareTime < this.startTime) {
                continue;
            }
            filterFiles.add(file);
        }

        this.files.clear();
        this.files.addAll(filterFiles);
        notifyDataSetChanged();
    }

    /**
     * Turns searchActive on, so addOrUpdateFile accepts updates from then on. Each result is
     * loaded from the manager, and only records that are not delete-pending and have a file name
     * are kept.
     */
    public void addSearchResults(@Nullable IMProtos.FileFilterSearchResults fileResults) {
        if (fileResults == null || fileResults.getTotalSize() == 0) {
            return;
        }
        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return;
        }
        ZMLog.d(TAG, "addSearchedFiles: ");
        this.setSearchActive(true);
        List<MMZoomFile> addSearchResultList = new ArrayList<>();
        List<IMProtos.FileFilterSearchResult> list = fileResults.getSearchResultList();
        for (IMProtos.FileFilterSearchResult searchResult : list) {
            if (searchResult == null || ZmStringUtils.isEmptyOrNull(searchResult.getFileId()) || searchResult.getMatchInfosList() == null) {
                continue;
            }
            ZoomFile zoomFile = zoomFileContentMgr.getFileWithWebFileID(searchResult.getFileId());
            if (zoomFile == null) {
                continue;
            }
            MMZoomFile zoomFileItem = MMZoomFile.initWithZoomFile(zoomFile, zoomFileContentMgr);
            if (zoomFileItem.isDeletePending() || ZmStringUtils.isEmptyOrNull(zoomFileItem.getFileName())) {
                continue;
            }
            // A record is kept only if its share time is positive and later than startTime; with
            // startTime at -1, every positive time passes.
            if (zoomFileItem.getLastedShareTime(this.filterJid) <= 0 || zoomFileItem.getLastedShareTime(this.filterJid) <= this.startTime) {
                continue;
            }
            int fileType = zoomFileItem.getFileType();
            // Image-type records with no preview path get a preview download request.
            if ((fileType == 1
                    || fileType == 1 || fileType == 4
            ) && ZmStringUtils.isEmptyOrNull(zoomFileItem.getPicturePreviewPath())) {
                zoomFileContentMgr.downloadImgPreview(zoomFileItem.getWebID());
            }
            // Playable videos with no attachment preview get an attachment preview download.
            if (zoomFileItem.isPlayableVideo() && ZmStringUtils.isEmptyOrNull(zoomFileItem.getAttachmentPreviewPath())) {
                zoomFileContentMgr.downloadPreviewAttachment(zoomFileItem.getWebID());
            }

            addSearchResultList.add(zoomFileItem);

            // Register a download for image files that have no local copy
            downloadPreviewsIfNeeded(zoomFileItem);

            // With no filterJid and a view mode other than 1, share info is never synced for
            // search results.
            if (ZmStringUtils.isEmptyOrNull(this.filterJid) && this.viewMode != 1) {
                continue;
            }

            // A record without share actions asks the manager to sync its info by file ID.
            if (zoomFileItem.getShareAction() == null || zoomFileItem.getShareAction().size() == 0) {
                zoomFileContentMgr.syncFileInfoByFileID(searchResult.getFileId());
            }
        }

        // Results go after the files already held, so successive pages add up.
        this.files.addAll(addSearchResultList);
        this.searchAfter = fileResults.getSearchAfter();
    }

    /**
     * Linear scan by web ID; returns -1 for an empty or null ID or when nothing matches.
     */
    private int findFileIndex(@Nullable String fileID) {
        if (ZmStringUtils.isEmptyOrNull(fileID)) {
            return -1;
        }

        for (int i = 0; i < this.files.size(); i++) {
            MMZoomFile mmZoomFile = this.files.get(i);
            if (fileID.equals(mmZoomFile.getWebID())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * A record that is missing or delete-pending in the manager also removes the local copy; any
     * other record goes to addOrUpdateFile, which is still gated by searchActive.
     */
    public void addOrUpdateFileById(@Nullable String fileId, boolean needAdd) {
        if (ZmStringUtils.isEmptyOrNull(fileId)) {
            return;
        }
        MMFileContentMgr msgMgr = PTApp.getInstance().getZoomFileContentMgr();

        if (msgMgr == null) {
            return;
        }

        ZoomFile zoomFile = msgMgr.getFileWithWebFileID(fileId);
        if (zoomFile == null || zoomFile.isDeletePending()) {
            removeFile(fileId);
            return;
        }

        MMZoomFile zoomFileItem = MMZoomFile.initWithZoomFile(zoomFile, msgMgr);
        if (zoomFileItem != null) {
            addOrUpdateFile(zoomFileItem, needAdd);
        }
    }

    /**
     * Registers a download only for image files where neither the preview path nor the local path
     * exists as a file.
     */
    private void downloadPreviewsIfNeeded(@Nullable MMZoomFile zoomFileItem) {
        if (ZmPtUtils.isImageZoomFile(zoomFileItem)
                && !DocumentOpener.fileExists(zoomFileItem.getPicturePreviewPath())
                && !DocumentOpener.fileExists(zoomFileItem.getLocalPath())) {
            ThirdStorageFileHelper.getInstance().registerDownloadLink("", zoomFileItem.getWebID());
        }
    }

    /**
     * Does nothing until searchActive is on. It rejects records by the same rules as refreshFile.
     * A known ID is replaced in place, keeping its position; an unknown one is appended only when
     * needAdd is set and the view mode is not 2 or the file is a whiteboard.
     */
    public void addOrUpdateFile(@Nullable MMZoomFile zoomFileItem, boolean needAdd) {
        if (!searchActive) {
            return;
        }
        if (zoomFileItem == null || zoomFileItem.isDeletePending() || TextUtils.isEmpty(zoomFileItem.getOwnerJid()) || TextUtils.isEmpty(zoomFileItem.getOwnerName()) || "null".equalsIgnoreCase(zoomFileItem.getOwnerName()) || 6 == zoomFileItem.getFileType()) {
            if (zoomFileItem != null) {
                removeFile(zoomFileItem.getWebID());
            }
            return;
        }

        int fileIndex = findFileIndex(zoomFileItem.getWebID());
        if (fileIndex != -1) {
            this.files.set(fileIndex, zoomFileItem);
        } else if (needAdd && (this.viewMode != 2 || zoomFileItem.isWhiteboard())) {
            this.files.add(zoomFileItem);
            // Register a download for image files that have no local copy
            downloadPreviewsIfNeeded(zoomFileItem);
        }
    }

    public void setSearchActive(boolean searchActive) {
        this.searchActive = searchActive;
    }

    /**
     * Leaves items and searchActive as they are; rows drop only at the next rebuild.
     */
    public void clearAll() {
        this.searchAfter = "";
        this.files.clear();
        this.showAllShareActionIds.clear();
    }

    /**
     * Uses the first non-zero unit. For example, (0, 3, 0) gives the month plural for 3, and (0,
     * 0, 1) becomes the hour plural for 24 instead of one day. Counts are cast to int for plural
     * selection.
     */
    private String formatElapsed(long year, long month, long dayOfMonth) {
        if (year != 0) {
            return this.mContext.getResources().getQuantityString(R.plurals.zm_mm_msg_year_33479, (int) year, year);
        }
        if (month != 0) {
            return this.mContext.getResources().getQuantityString(R.plurals.zm_mm_msg_month_33479, (int) month, month);
        }
        if (dayOfMonth == 1) {
            return this.mContext.getResources().getQuantityString(R.plurals.zm_mm_msg_hour_33479, 24, 24);
        }
        return this.mContext.getResources().getQuantityString(R.plurals.zm_mm_msg_day_33479, (int) dayOfMonth, dayOfMonth);
    }

    /**
     * Out-of-range positions, including a footer position, return null.
     */
    @Nullable
    @Override
    public FileListItem getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * With this returning false, getItemCount equals the row count and view type 4 is never
     * reported.
     */
    @Override
    public boolean hasFooter() {
        return false;
    }

    /**
     * Inflating with a null parent gives a view without layout params, so full width and wrapped
     * height are set here for every type.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (viewType == 0) {
            view = View.inflate(parent.getContext(), R.layout.zm_listview_label_item, null);
            view.setTag(TAG_LABEL);
        } else if (viewType == 3) {
            view = new MMMessageRemoveHistory(parent.getContext());
        } else if (viewType == 4) {
            view = View.inflate(parent.getContext(), R.layout.zm_recyclerview_footer, null);
        } else {
            view = new MMZoomFileView(parent.getContext());
        }
        view.setLayoutParams(params);
        return new BaseViewHolder(view);
    }

    /**
     * Footer rows only update visibility. Label and notice rows get their label text, and file
     * rows get listeners and the bound file.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final int itemViewType = holder.getItemViewType();
        if (itemViewType == 4) {
            int visibility = loading ? View.VISIBLE : View.INVISIBLE;
            holder.itemView.findViewById(R.id.progressBar).setVisibility(visibility);
            holder.itemView.findViewById(R.id.txtMsg).setVisibility(visibility);
            return;
        }

        FileListItem item = getItem(position);
        if (item == null) {
            return;
        }
        if (itemViewType == 0) {
            ((TextView) holder.itemView.findViewById(R.id.txtHeaderLabel)).setText(item.label);
        } else if (itemViewType == 3) {
            ((MMMessageRemoveHistory) holder.itemView).setMessage(item.label);
        } else {
            ((MMZoomFileView) holder.itemView).setOnClickOperatorListener(this.fileListView);
            ((MMZoomFileView) holder.itemView).setOnMoreShareActionListener(this);
            // Restores the expanded share actions state from showAllShareActionIds before binding.
            if (item.file != null) {
                item.file.setShowAllShareActions(showAllShareActionIds.contains(item.file.getWebID()));
                ((MMZoomFileView) holder.itemView).bindFile(item.file, viewMode == 0, this.filterJid, true);
            }
        }
        // A new listener is set on every bind; it reads the adapter position at click time, so
        // moved rows report where they are now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    return mListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
                }
                return false;
            }
        });
    }

    /**
     * The pattern gives the year and the month without padding, in the default locale; the same
     * key serves as label text and for month comparison.
     */
    private String formatMonthKey(long shareTime) {
        return new SimpleDateFormat("yyyy-M", ZmLocaleUtils.getLocalDefault()).format(new Date(shareTime));
    }

    /**
     * Only label rows are pinned.
     */
    @Override
    public boolean isPinnedSection(int position) {
        return getItemViewType(position) == 0;
    }

    public void setFileListView(@Nullable MMContentAllFilesListView fileListView) {
        this.fileListView = fileListView;
    }

    /**
     * Rebuilds the rows from files, so changes made to files show up in rows from here on.
     */
    @Override
    public void onChanged() {
        this.rebuildItems();
    }

    /**
     * Only stores the JID; share times, labels and row binding use it from the next rebuild or
     * search intake.
     */
    public void setFilterJid(@Nullable String filterJid) {
        this.filterJid = filterJid;
    }
}
