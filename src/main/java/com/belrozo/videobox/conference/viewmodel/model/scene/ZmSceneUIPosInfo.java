/*
 * Keeps three linked cursors for the in-meeting scene UI: an indicator slot, a gallery pager page
 * and an index into gallery content. It moves them together when a page or indicator slot is
 * chosen, when the main page or view mode changes, or when the content count changes. Each cursor
 * is an IndexInfo that starts at -1. Many methods first run initIndexInfos while the indicator
 * cursor is invalid, which seeds the cursors from getBaseCount and the mode's content count.
 * Outside MODE_SHARE, pager pages 1 to 3 rotate over content, with neighbour pages 0 and 4.
 * MODE_SHARE maps content onto pages counted from 0.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import android.graphics.Point;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.p_2;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.CallModeHelper;
import com.belrozo.videobox.util.VideoDisplayUtil;
import com.belrozo.videobox.utils.ConfLogUtil;
import com.belrozo.videobox.utils.meeting.CameraUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class ZmSceneUIPosInfo {
  private static final String LOG_TAG = "ZmSceneUIPosInfo";
  public static final int MODE_NONE = 0;
  /**
   * 画廊模式
   */
  public static final int MODE_GALLERY = 1;
  /**
   * 演讲者模式
   */
  public static final int MODE_SPEAKER = 2;
  public static final int MODE_SHARE = 3;
  /**
   * Dividend that getGalleryPageCount and getMaxPageIndex split by the column count, rounding up,
   * to get a page count.
   */
  private static final int PAGE_SIZE = 9;
  /**
   * Outside MODE_SHARE this gives pager pages 0 to 4: getPageIndexRange ends the rotating window
   * at 5 - 2 = 3, and getMaxContentPageCount returns 5 - 1 = 4.
   */
  public static final int MAX_VIDEO_COUNT = 5;
  /**
   * Cap on indicator slots: the code keeps indicator indexes at most MAX_INDEX_COUNT - 1, which is
   * 2 in compact layout and 9 otherwise.
   */
  private static final int MAX_INDEX_COUNT = CameraUtils.isCompactLayout() ? 3 : 10;
  /**
   * Static value 2. getBaseCount returns it, or one less, as the number of base scenes;
   * onMainPageIndexChanged treats main page baseIndex as the content page; moveIndicatorIndexTo
   * uses it to build the returned x.
   */
  private static int baseIndex = 3 - 1;

  /**
   * Rounds PAGE_SIZE / columns up, with a floor of 1. Three columns give 3 pages and two columns
   * give 9 / 2 + 1 = 5. A column count of 0, or any result below 1, gives 1.
   */
  @IntRange(from = 1)
  public static final int getGalleryPageCount() {
    int columnNum = CameraUtils.getColumnCount();
    if (columnNum == 0) {
      return 1;
    }
    int count;
    if (PAGE_SIZE % columnNum == 0) {
      count = PAGE_SIZE / columnNum;
    } else {
      count = PAGE_SIZE / columnNum + 1;
    }
    if (count < 1) {
      return 1;
    }
    return count;
  }
  public static final int getGalleryPageSize() {
    return MAX_VIDEO_COUNT;
  }

  /**
   * Equals 4, the cap that getMaxPageIndex applies.
   */
  public static final int getMaxContentPageCount() {
    return MAX_VIDEO_COUNT - 1;
  }

  /**
   * Uses the same rounded-up page count as getGalleryPageCount, minus one and capped at
   * getMaxContentPageCount(). Two columns give min(5 - 1, 4) = 4, three give 2 and nine give 0; a
   * column count of 0 returns 1 directly.
   */
  public static final int getMaxPageIndex() {
    int columnNum = CameraUtils.getColumnCount();
    if (columnNum == 0) {
      return 1;
    }
    int count;
    if (PAGE_SIZE % columnNum == 0) {
      count = PAGE_SIZE / columnNum;
    } else {
      count = PAGE_SIZE / columnNum + 1;
    }
    if (count < 1) {
      return 1;
    } else {
      int diff = count - 1;
      if (diff < getMaxContentPageCount()) {
        return diff;
      } else {
        return getMaxContentPageCount();
      }
    }
  }

  @IntDef({ MODE_NONE, MODE_GALLERY, MODE_SPEAKER, MODE_SHARE })
  @Retention(RetentionPolicy.SOURCE)
  @Target({ ElementType.LOCAL_VARIABLE, ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD })
  public @interface GalleryViewMode {}

  /**
   * Starts in MODE_GALLERY and only setActiveGalleryViewMode changes it. It selects both the
   * content count and the page layout (MODE_SHARE or not).
   */
  private int activeGalleryViewMode = MODE_GALLERY;

  /**
   * Indicator cursor. Its validity gates lazy init, so a reset indicator makes the next guarded
   * call run initIndexInfos again.
   */
  @NonNull
  private IndexInfo indicatorIndexInfo = new IndexInfo("IndicatorIndexInfo");
  /**
   * Pager cursor. Its range comes from getPageIndexRange: 1 to 3 outside MODE_SHARE, and from 0
   * upward in MODE_SHARE.
   */
  @NonNull
  private IndexInfo galleryPageIndexInfo = new IndexInfo("GalleryViewPageIndexInfo");
  /**
   * galleryContentIndex 的索引
   */
  @NonNull
  private IndexInfo galleryPageContentIndexInfo = new IndexInfo("GalleryViewPageContentIndexInfo");

  /**
   * Seeds the cursors from the base scene count and the mode's content count. With content, the
   * indicator sits on the last base slot (or 0 without base scenes), content starts at 0 and the
   * pager starts at the range start. Without content only the indicator is written, so content and
   * pager keep whatever they held.
   */
  private void initIndexInfos() {
    ConfLogUtil.log("init");
    int baseCount = getBaseCount(); // 最大 2
    int count = getGalleryPageContentCount(); // 内容 count
    if (count > 0) {
      if (baseCount >= 1) {
        // 先更新 curIndex
        IndexInfo.setCurIndex(indicatorIndexInfo, baseCount - 1);
        // Example: 2 base scenes and 4 content entries give indicator max 2 + 4 - 1 = 5, or 2 when
        // MAX_INDEX_COUNT is 3. The max is set last so it ends as computed, because setCurIndex
        // lifts the max whenever the new current index is larger.
        int maxIndex = baseCount + count;
        // 再更新 maxIndex
        IndexInfo.setMaxIndex(indicatorIndexInfo,
            maxIndex < MAX_INDEX_COUNT ? maxIndex - 1 : MAX_INDEX_COUNT - 1);
      } else {
        // With no base scenes the indicator starts at 0 and gets one slot per content entry,
        // capped; 12 entries with cap 10 give max 9.
        IndexInfo.setCurIndex(indicatorIndexInfo, 0);
        // 最大不超过 max
        IndexInfo.setMaxIndex(indicatorIndexInfo,
            count < MAX_INDEX_COUNT ? count - 1 : MAX_INDEX_COUNT - 1);
      }
      // 决定内容最大值
      IndexInfo.setMaxIndex(galleryPageContentIndexInfo, count - 1);
      IndexInfo.setCurIndex(galleryPageContentIndexInfo, 0); // 默认从 0 开始
      // Fewer content entries than pages in the range stop the pager max early; 2 entries outside
      // MODE_SHARE give pages 1 to 1 + 2 - 1 = 2. Otherwise the max is the range end. The max is
      // written before the current index moves to the range start.
      PageRange range = getPageIndexRange(isNotSpotlightMode());
      IndexInfo.setMaxIndex(galleryPageIndexInfo,
          count < PageRange.getCount(range) ? PageRange.getStart(range) + count - 1 : PageRange.getEnd(range));
      IndexInfo.setCurIndex(galleryPageIndexInfo, PageRange.getStart(range));
    } else {
      // 没有内容的时候, 即 Gallery count 为 0
      IndexInfo.setCurIndex(indicatorIndexInfo, baseCount < 1 ? 0 : baseCount - 1);
      // With no content the indicator spans only the base slots. Two base scenes give cur 1 and
      // max 1; none give 0 and 0, which still counts as valid.
      IndexInfo.setMaxIndex(indicatorIndexInfo, baseCount >= 1 ? baseCount - 1 : 0);
    }
  }

  /**
   * Returns all three cursors to -1, so the next lazy check sees the indicator as invalid.
   */
  private void resetIndexInfos() {
    IndexInfo.resetIndex(indicatorIndexInfo);
    IndexInfo.resetIndex(galleryPageContentIndexInfo);
    IndexInfo.resetIndex(galleryPageIndexInfo);
  }

  /**
   * 获取 galleryPageContentIndex
   */
  @IntRange(from = -1)
  public int getGalleryPageContentIndex(int pageIndex) {
    // Maps a pager page to the content index it should show, based on the current content index.
    // Outside MODE_SHARE, page k shows delta + k, where delta is the current content minus its
    // page slot. Page 0 and the last page show the entries just before and after pages 1 to 3. In
    // MODE_SHARE page k shows the k-th entry of the current group.
    if (!isIndicatorIndexValid()) {
      initIndexInfos();
    }
    if (!galleryPageContentIndexInfo.hasValidIndex()) {
      // 非法 galleryPageContentIndex
      return -1;
    }
    // Valid pages run from 0 to getSpan(): 1 + 3 = 4 outside MODE_SHARE, and getGalleryPageCount()
    // - 1 in MODE_SHARE.
    PageRange range = getPageIndexRange(isNotSpotlightMode());
    // 页面区域校验
    if (pageIndex < 0 || pageIndex > range.getSpan()) {
      ZmExceptionDumpUtils.throwRuntimeException(
          new IndexOutOfBoundsException(
              "getGalleryPageContentIndex--content=" + this.toString()));
      return 0;
    }
    // 获取当前页索引的差值(当前页 - 开始页)
    final int delta = galleryPageContentIndexInfo.getCurIndex()
        - getContentIndexInPage(galleryPageContentIndexInfo.getCurIndex());
    ZMLog.d(LOG_TAG, "getGalleryPageContentIndex pageIndex=%d delta =%d "
            + "mGalleryViewPageContentIndexInfo=%s mGalleryViewPageIndexInfo =%s "
            + "mActiveGalleryViewMode=%d",
        pageIndex, delta, galleryPageContentIndexInfo.toString(),
        galleryPageIndexInfo.toString(), activeGalleryViewMode);
    // Example outside MODE_SHARE: current content 4 sits on page 4 % 3 + 1 = 2, so delta is 2, and
    // pages 0 to 4 show 2, 3, 4, 5 and 6, with the last clamped to the content max. With current
    // content 0, delta is -1 and page 0 is clamped up to 0.
    int pageContentIndex = pageIndex;
    if (isNotSpotlightMode()) {
      if (pageIndex == 0) {
        pageContentIndex = delta + pageIndex + 1 - 1;
        if (pageContentIndex < 0) {
          pageContentIndex = 0;
        }
      } else if (pageIndex == range.getSpan()) {
        // The last page shows the entry after page 3 (delta + 3 + 1). It is the only case in this
        // method clamped to the content max.
        pageContentIndex = delta + PageRange.getEnd(range) + 1;
        if (pageContentIndex > galleryPageContentIndexInfo.getMaxIndex()) {
          pageContentIndex = galleryPageContentIndexInfo.getMaxIndex();
        }
      } else {
        pageContentIndex = delta + pageIndex;
      }
    } else {
      // In MODE_SHARE delta is the first entry of the current group. With 3 pages and current
      // content 4, delta is 4 - 1 = 3, so pages 0 to 2 show 3, 4 and 5.
      pageContentIndex = delta + pageIndex;
    }
    ZMLog.d(LOG_TAG, "getGalleryPageContentIndex contentPageIndex=%d ",
        pageContentIndex, galleryPageContentIndexInfo.getMaxIndex());
    // A negative result is reported and replaced by 0.
    if (pageContentIndex < 0) {
      ZmExceptionDumpUtils.throwRuntimeException(
          new IndexOutOfBoundsException(
              "getPageContentIndex pageContentIndex is less than o--content=" + this.toString()));
      return 0;
    }
    return pageContentIndex;
  }

  /**
   * Number of base scene slots ahead of the content slots in the indicator. It is 0 outside a
   * meeting, on tablets or when p_2.c() is true. Otherwise it is baseIndex (2) when
   * VideoDisplayUtil's feature is enabled, and 1 when it is not.
   */
  @IntRange(from = 0)
  public int getBaseCount() {
    if (!CallModeHelper.isInMeeting()) return 0;
    if (ZmDeviceUtils.isTabletNew(com.belrozo.videobox.VideoBoxApplication.getNonNullInstance())) {
      return 0;
    }
    if (p_2.c()) {
      return 0;
    }
    if (VideoDisplayUtil.isFeatureEnabled()) {

      return baseIndex;
    }
    return baseIndex - 1;
  }

  /**
   * Content entry count for the active mode, taken from CameraUtils. It is 0 outside a meeting,
   * which leads initIndexInfos to write only the indicator.
   */
  private int getGalleryPageContentCount() {
    if (!CallModeHelper.isInMeeting()) {
      return 0;
    }
    return CameraUtils.getContentCountForMode(activeGalleryViewMode);
  }

  /**
   * Checks against the content max without lazy init, so before initialization (max -1) every
   * index is rejected.
   */
  public boolean isContentIndexValid(int contentIndex) {
    if (contentIndex < 0) return false;
    return contentIndex <= galleryPageContentIndexInfo.getMaxIndex();
  }

  /**
   * The three cursor getters run lazy init first and then return the live field objects. Callers
   * therefore see later updates, and any writes they make change this state.
   */
  @NonNull
  public IndexInfo getGalleryPageIndexInfo() {
    if (!isIndicatorIndexValid()) {
      initIndexInfos();
    }
    return galleryPageIndexInfo;
  }

  @NonNull
  public IndexInfo getIndicatorIndexInfo() {
    if (!isIndicatorIndexValid()) {
      initIndexInfos();
    }
    return indicatorIndexInfo;
  }

  /**
   * 模式变化时重置并重新初始化索引
   * @param mode
   */
  public void setActiveGalleryViewMode(@GalleryViewMode int mode) {
    // The reset before init matters: initIndexInfos writes the content and pager cursors only when
    // the new mode has content. Without the reset they would keep the old mode's positions.
    if (mode != activeGalleryViewMode) {
      activeGalleryViewMode = mode;
      resetIndexInfos();
      initIndexInfos();
    }
  }

  /**
   * Reads the indicator max without lazy init, so an uninitialized indicator yields an empty list.
   * Otherwise it returns one title per slot, from 0 to max.
   */
  @NonNull
  public List<String> getIndicatorTitles() {
    List<String> titles = new ArrayList<>();
    int maxIndex = indicatorIndexInfo.getMaxIndex();
    if (maxIndex < 0) {
      return titles;
    }
    for (int i = 0; i <= maxIndex; i++) {
      // Slot titles come from ZmSceneUIInfo. Phone UI maps slots 0 and 1 to scenes 0 and 1, other
      // UIs map them to scenes 1 and 2, and every later slot reuses scene 2; max 3 on a phone
      // gives scenes 0, 1, 2, 2.
      titles.add((i == 0 ? VideoDisplayUtil.isPhoneUi()
              ? ZmSceneUIInfo.getSceneUIInfo(0) : ZmSceneUIInfo.getSceneUIInfo(1)
              : i == 1 ? VideoDisplayUtil.isPhoneUi()
              ? ZmSceneUIInfo.getSceneUIInfo(1) : ZmSceneUIInfo.getSceneUIInfo(2)
              : ZmSceneUIInfo.getSceneUIInfo(2)).getDescription());
    }
    return titles;
  }

  /**
   * Rebuilds only the indicator after the base scene count changes. The current slot goes back to
   * the last base slot, or 0, and the max covers base plus content slots under the cap. Content
   * and pager cursors are left as they are.
   */
  public void onBasicSceneCountChange() {
    ZMLog.d(LOG_TAG, "onBasicSceneCountChange: ");
    // This local shadows the static baseIndex and holds the live base count, 0 to 2.
    int baseIndex = getBaseCount();
    int largeCount = getGalleryPageContentCount();

    if (baseIndex > 0) {
      int index = largeCount + baseIndex;
      IndexInfo.setCurIndex(indicatorIndexInfo, baseIndex - 1);
      IndexInfo.setMaxIndex(indicatorIndexInfo, index < MAX_INDEX_COUNT ? index - 1 : MAX_INDEX_COUNT - 1);
    } else {
      // 当前指示器为 0
      IndexInfo.setCurIndex(indicatorIndexInfo, 0);
      // 最大值根据 largeCount 的值决定.
      if (largeCount > 0) {
        IndexInfo.setMaxIndex(indicatorIndexInfo, largeCount < MAX_INDEX_COUNT ? largeCount - 1 : MAX_INDEX_COUNT - 1);
      } else {
        IndexInfo.setMaxIndex(indicatorIndexInfo, 0);
      }
    }
  }

  // count 有变化时返回 true
  public boolean refreshGalleryPageContentCount() {
    // Syncs the cursors after the content count may have changed, and returns whether anything was
    // rewritten.
    if (!isIndicatorIndexValid()) {
      initIndexInfos();
    }
    if (!isIndicatorIndexValid()) {
      ZmExceptionDumpUtils.throwRuntimeException(
          new IllegalArgumentException("refreshGalleryPageContentCount --content=" + this.toString()));
      return false;
    }
    int count = getGalleryPageContentCount(); // page count
    ZMLog.d(LOG_TAG, "refreshGalleryPageContentCount count=%d", count);
    // A negative count from CameraUtils is reported and treated as no change.
    if (count < 0) {
      ZmExceptionDumpUtils.throwRuntimeException(new IndexOutOfBoundsException("refreshGalleryPageContentCount--content=" + this.toString()));
      return false;
    }
    ZMLog.d(LOG_TAG, "onDataChanged before refreshGalleryPageContentCount =%s", this.toString());
    // 相同
    if (galleryPageContentIndexInfo.getMaxIndex() == count - 1) {
      // The count is unchanged when the max already equals count - 1. This also holds for count 0
      // while the content cursor is reset, since -1 == 0 - 1.
      return false;
    }
    // The pre-change content index is kept to decide later whether the pager must follow a clamped
    // content index.
    int curContentIndex = galleryPageContentIndexInfo.getCurIndex();
    int baseIndex = getBaseCount();
    // All content is gone: content and pager return to -1 and the indicator shrinks to the base
    // slots. With 2 base scenes, a current slot of 4 moves to 1 and the max becomes 1.
    if (count < 1) { // 不存在 page 了
      IndexInfo.resetIndex(galleryPageContentIndexInfo);
      IndexInfo.resetIndex(galleryPageIndexInfo);
      // update the indicatorIndexInfo
      if (baseIndex >= 1) {
        if (indicatorIndexInfo.getCurIndex() >= baseIndex) {
          IndexInfo.setCurIndex(indicatorIndexInfo, baseIndex - 1);
        }
        IndexInfo.setMaxIndex(indicatorIndexInfo, baseIndex - 1);
      } else {
        IndexInfo.setCurIndex(indicatorIndexInfo, 0);
        IndexInfo.setMaxIndex(indicatorIndexInfo, 0);
      }

      ZMLog.d(LOG_TAG, "onDataChanged after refreshGalleryPageContentCount =%s", this.toString());
      return true;
    }

    // 正常更新 page 数量

    curContentIndex = galleryPageContentIndexInfo.hasValidIndex() ? curContentIndex : 0;
    // update the mGalleryViewPageContentIndexInfo
    IndexInfo.setMaxIndex(galleryPageContentIndexInfo, count - 1);
    // update the indicatorIndexInfo
    if (baseIndex >= 1) {
      // The indicator max follows the content count, but its current slot is only pulled down by
      // setMaxIndex, never moved forward.
      int maxIndex = baseIndex + count;
      IndexInfo.setMaxIndex(indicatorIndexInfo, maxIndex < MAX_INDEX_COUNT ? maxIndex - 1 : MAX_INDEX_COUNT - 1);
    } else {
      IndexInfo.setMaxIndex(indicatorIndexInfo, count >= MAX_INDEX_COUNT ? MAX_INDEX_COUNT - 1 : count - 1);
    }
    // update mGalleryViewIndexInfo
    PageRange range = getPageIndexRange(isNotSpotlightMode());
    // The pager max follows the same rule as in initIndexInfos.
    IndexInfo.setMaxIndex(galleryPageIndexInfo, count < PageRange.getCount(range) ? PageRange.getStart(range) + count - 1 : PageRange.getEnd(range));

    // Lowering the content max may have clamped the current content index. A content cursor whose
    // current index is still -1 is put on 0.
    int tContentIndex = galleryPageContentIndexInfo.getCurIndex();
    if (!galleryPageContentIndexInfo.hasValidIndex()) {
      IndexInfo.setCurIndex(galleryPageContentIndexInfo, 0);
      tContentIndex = 0;
    }

    // The pager moves only when the content index changed. Example outside MODE_SHARE: current 5
    // and the count drops to 4, so content clamps to 3 and the pager goes to 3 % 3 + 1 = 1.
    if (tContentIndex != curContentIndex) {
      IndexInfo.setCurIndex(galleryPageIndexInfo, getContentIndexInPage(tContentIndex));
    }

    ZMLog.d(LOG_TAG, "onDataChanged after refreshGalleryPageContentCount =%s", this.toString());
    return true;
  }
  /**
   * Only the indicator's validity decides whether lazy init is needed; content and pager validity
   * are not checked here.
   */
  private boolean isIndicatorIndexValid() {
    return indicatorIndexInfo.hasValidIndex();
  }

  @Override
  @NonNull
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    // Calls getBaseCount, so each toString call also queries meeting and device state.
    int baseCount = getBaseCount();
    sb.append("ZmSceneUIPosInfo{")
      .append("mBaseCount=")
      .append(baseCount)
      .append(", mGalleryViewPageIndexInfo=")
      .append(galleryPageIndexInfo)
      .append(", mIndicatorIndexInfo=")
      .append(indicatorIndexInfo)
      .append(", mGalleryViewPageContentIndexInfo=")
      .append(galleryPageContentIndexInfo)
      .append(", mActiveGalleryViewMode=")
      .append(activeGalleryViewMode)
      .append('}');
    return sb.toString();
  }

  public IndexInfo getGalleryPageContentIndexInfo() {
    if (!isIndicatorIndexValid()) {
      initIndexInfos();
    }
    return galleryPageContentIndexInfo;
  }

  /**
   * True for every mode except MODE_SHARE. It selects the rotating pages 1 to 3 layout rather than
   * direct page mapping.
   */
  public boolean isNotSpotlightMode() {
    return this.activeGalleryViewMode != MODE_SHARE;
  }

  /**
   * A negative distanceX is allowed only while a later content entry exists, and a positive one
   * only while an earlier one exists. Zero returns defaultResult. An invalid content cursor blocks
   * both directions.
   */
  public boolean canScrollContent(final int distanceX, final boolean defaultResult) {
    if (!isIndicatorIndexValid()) {
      initIndexInfos();
    }
    if (distanceX < 0) {
      return galleryPageContentIndexInfo.hasValidIndex()
          && galleryPageContentIndexInfo.getMaxIndex() > galleryPageContentIndexInfo.getCurIndex();
    } else if (distanceX > 0) {
      return galleryPageContentIndexInfo.hasValidIndex()
          && galleryPageContentIndexInfo.getCurIndex() > 0;
    }
    return defaultResult;
  }

  public int getActiveGalleryViewMode() {
    return activeGalleryViewMode;
  }

  /**
   * Returns the page that shows a content index. Outside MODE_SHARE pages 1 to 3 repeat, so index
   * 4 gives 4 % 3 + 1 = 2. In MODE_SHARE with 3 pages, index 4 gives 1.
   */
  public int getContentIndexInPage(@IntRange(from = 0) int index) {
    final boolean isNotHiddenPageMode = isNotSpotlightMode();
    final PageRange range = getPageIndexRange(isNotHiddenPageMode);
    return isNotHiddenPageMode
        ? index % PageRange.getCount(range) + 1
        : index % PageRange.getCount(range);
  }

  /**
   * 页面范围: start, end, count
   */
  public static class PageRange {
    @IntRange(from = 0)
    private final int start;
    @IntRange(from = 0)
    private final int end;
    @IntRange(from = 1)
    private final int count;

    /**
     * No checks are made here; getPageIndexRange supplies start, end and a count of end - start +
     * 1.
     */
    public PageRange(@IntRange(from = 0)int start,
                     @IntRange(from = 0)int end, @IntRange(from = 1)int count) {
      this.start = start;
      this.end = end;
      this.count = count;
    }

    public static int getCount(PageRange pageRange) {
      return pageRange.count; // 总数
    }

    /**
     * Sum of end and start. Outside MODE_SHARE it is 3 + 1 = 4, the last pager page once neighbour
     * pages 0 and 4 are included. In MODE_SHARE start is 0, so it equals end.
     */
    public int getSpan() {
      return end + start;
    }

    public static int getEnd(PageRange pageRange) {
      return pageRange.end;
    }

    public static int getStart(PageRange pageRange) {
      return pageRange.start;
    }
  }

  /**
   * A current and maximum index pair, both -1 until set. Writes keep current at most max: raising
   * current lifts max, and lowering max pulls current down. Call order therefore matters: setting
   * current and then max leaves max as given, while setting max and then current leaves current as
   * given.
   */
  public static class IndexInfo {
    /**
     * 当前索引
     */
    private int curIndex = -1;
    /**
     * 最大索引
     */
    private int maxIndex = -1;
    /**
     * Used as the log tag for every index write and shown by toString. It takes no part in equals
     * or hashCode.
     */
    @NonNull
    private final String tag;

    public IndexInfo(@NonNull String tag) {
      this.tag = tag;
    }

    /**
     * Returns false when index is below -1. The value -1 itself is accepted and makes the info
     * invalid while keeping its max.
     */
    public static boolean setCurIndex(@NonNull IndexInfo indexInfo,
                                      @IntRange(from = -1)int index) {
      return indexInfo.updateCurIndex(index);
    }

    /**
     * Negative values are reported and ignored, so this cannot reset an info; resetIndex does
     * that.
     */
    public static void setMaxIndex(@NonNull IndexInfo indexInfo,  @IntRange(from = 0)int index) {
      indexInfo.updateMaxIndex(index);
    }


    private void clear() {
      curIndex = -1;
      maxIndex = -1;
    }

    /**
     * Copies max first and current second, so the target ends with this info's current index.
     * Copying an info whose max is -1 is reported by updateMaxIndex and leaves the target's max
     * unchanged.
     */
    public void copyTo(@NonNull IndexInfo indexInfo) {
      indexInfo.updateMaxIndex(this.maxIndex);
      indexInfo.updateCurIndex(this.curIndex);
    }

    /**
     * Compares only current and max, so two infos with different tags but the same indexes are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
        return false;
      }
      IndexInfo indexObj = (IndexInfo)obj;
      return this.curIndex == indexObj.curIndex && this.maxIndex == indexObj.maxIndex;
    }

    @Override
    @NonNull
    public String toString() {
      return "IndexInfo{" +
          "mTag=" + tag +
          "mCurIndex=" + curIndex +
          ", mMaxIndex=" + maxIndex +
          '}';
    }

    /**
     * Hashes the same two fields that equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
      return Objects.hash(curIndex, maxIndex);
    }

    public static int getCurIndex(@NonNull IndexInfo indexInfo) {
      return indexInfo.curIndex;
    }

    public static void resetIndex(@NonNull IndexInfo indexInfo) {
      indexInfo.clear();
    }
    /**
     * Returns -1 before the first write and after resetIndex.
     */
    @IntRange(from = 0)
    public int getCurIndex() {
      return curIndex;
    }

    @IntRange(from = 0)
    public int getMaxIndex() {
      return maxIndex;
    }

    /**
     * Both indexes must be set; a max that is set while current stays -1 still counts as invalid.
     */
    public boolean hasValidIndex() {
      return curIndex >= 0 && maxIndex >= 0;
    }
    /**
     * Reports and refuses anything below -1. Example: with max 3, setting 5 makes both max and
     * current 5.
     */
    private boolean updateCurIndex(@IntRange(from = -1)int index) {
      if (index < -1) {
        ZmExceptionDumpUtils.throwRuntimeException(new ArithmeticException("setmCurIndex curIndex=" + index
            + "--content=" + this.toString()));
        return false;
      }

      ZMLog.d(tag, "setmCurIndex start %s", this.toString());
      if (index > maxIndex) {
        maxIndex = index;
      }
      this.curIndex = index;
      ZMLog.d(tag, "setmCurIndex end %s", this.toString());
      return true;
    }

    /**
     * Reports and refuses negatives. Example: with current 5, setting max 3 leaves current at 3.
     */
    private void updateMaxIndex(@IntRange(from = 0)int index) {
      ZMLog.d(tag, "setmMaxIndex start %s", this.toString());
      if (index < 0) {
        ZmExceptionDumpUtils.throwRuntimeException(new ArithmeticException("setmMaxIndex maxIndex=" + index +
            "--content=" + this.toString()));
        return;
      }
      this.maxIndex = index;
      if (curIndex > this.maxIndex) {
        curIndex = this.maxIndex;
      }
      ZMLog.d(tag, "setmMaxIndex end %s", this.toString());
    }
  }

  /**
   * Handles the pager settling on a page. The page step becomes a content step, which then moves
   * the content cursor, the pager cursor and the indicator. isSwipe is only logged; dir decides
   * how a two-page jump across the window is read outside MODE_SHARE.
   */
  public boolean onGalleryPageIndexChanged(@IntRange(from = 0)int index, boolean isSwipe, boolean dir) {
    // Settling on the page that is already current is no change.
    if (galleryPageIndexInfo.hasValidIndex() && index == galleryPageIndexInfo.getCurIndex()) {
      ZMLog.d(LOG_TAG,
          "onGalleryPageIndexChanged return index=%d mGalleryViewPageIndexInfo=%s isSpotlight=%b "
              + "mActiveGalleryViewMode=%d",
          index, galleryPageIndexInfo.toString(), isSwipe, activeGalleryViewMode);
      return false;
    }

    if (!isIndicatorIndexValid()) {
      initIndexInfos();
    }

    if (!isIndicatorIndexValid()) {
      ZmExceptionDumpUtils.throwRuntimeException(
          new IllegalArgumentException("setPageIndex --content=" + this.toString()));
      return false;
    }

    int prePageIndex = galleryPageIndexInfo.getCurIndex();
    ZMLog.d(LOG_TAG, "onDataChanged before onGalleryPageIndexChanged =%s ", this.toString());

    boolean isNotHiddenPageMode = isNotSpotlightMode();

    final PageRange range = getPageIndexRange(isNotHiddenPageMode);
    // Only pages within the range are accepted. Outside MODE_SHARE that is 1 to 3, so neighbour
    // pages 0 and 4 are rejected here.
    if (index < PageRange.getStart(range) || index > PageRange.getEnd(range)) {
      ZmExceptionDumpUtils.throwRuntimeException(
          new IndexOutOfBoundsException("onGalleryPageIndexChanged index=" + index + "--content=" + this.toString()));
      return false;
    }

    int preMPageIndex = prePageIndex;
    // An unset pager counts as sitting on the range start, which is 1 or 0.
    if (!galleryPageIndexInfo.hasValidIndex()) {
      preMPageIndex = isNotHiddenPageMode ? 1 : 0;
    }

    int delta = index - preMPageIndex;

    // 循环翻页时, 首尾相接处的 delta 需要反向
    if (delta > 0) {
      // Example: content 3 sits on page 1, and moving to page 3 gives delta 2. With dir true this
      // becomes -1, reaching content 2, which 2 % 3 + 1 places on page 3. The mirror case turns -2
      // with dir false into +1.
      if (isNotHiddenPageMode && dir && delta == 2) {
        delta = -1;
      }
    } else {
      if (isNotHiddenPageMode && !dir && delta == -2) {
        delta = 1;
      }
    }
    // An invalid content cursor counts as 0. If current plus delta passes the content max,
    // setCurIndex lifts that max.
    int tContentIndex = galleryPageContentIndexInfo.hasValidIndex() ? galleryPageContentIndexInfo.getCurIndex() : 0;
    int curContentIndex = tContentIndex;
    IndexInfo.setCurIndex(galleryPageContentIndexInfo, curContentIndex + delta);
    IndexInfo.setCurIndex(galleryPageIndexInfo, index);
    // update mIndicatorIndexInfo
    int baseCount = getBaseCount();
    // The indicator slot is the content index plus a base offset; in MODE_SHARE the offset is one
    // less than the base count, not below 0. Example: 2 base scenes and content 3 give slot 5
    // outside MODE_SHARE and 4 in MODE_SHARE, each capped by setIndicatorIndex.
    if (!isNotSpotlightMode()) {
      baseCount = baseCount >= 1 ? baseCount - 1 : 0;
    } else {
      baseCount = baseCount < 1 ? 0 : baseCount;
    }
    setIndicatorIndex((IndexInfo.getCurIndex(galleryPageContentIndexInfo) + baseCount));
    ZMLog.d(LOG_TAG, "onDataChanged after onGalleryPageIndexChanged  =%s", this.toString());
    return true;
  }

  /**
   * Handles a tap on indicator slot index and returns a Point whose y is the content index, or -1
   * for a base slot. Returns null when nothing moves or the index is bad.
   */
  @Nullable
  public Point moveIndicatorIndexTo(@IntRange(from = 0)int index) {
    if (indicatorIndexInfo.hasValidIndex()
        && index == indicatorIndexInfo.getCurIndex()) {
      ZMLog.d(LOG_TAG,
          "onIndicatorIndexChanged return index=%d mIndicatorIndexInfo=%s "
              + "mActiveGalleryViewMode=%d",
          index, indicatorIndexInfo.toString(), activeGalleryViewMode);
      return null;
    }
    if (!isIndicatorIndexValid()) {
      initIndexInfos();
    }
    if (!isIndicatorIndexValid()) {
      ZmExceptionDumpUtils.throwRuntimeException(
          new IllegalArgumentException("onIndicatorIndexChanged --content=" + this.toString()));
      return null;
    }
    ZMLog.d(LOG_TAG, "onDataChanged before moveIndicatorIndexTo =%s", this.toString());
    if (index < 0) {
      ZmExceptionDumpUtils.throwRuntimeException(
          new IndexOutOfBoundsException("onIndicatorIndexChanged--content=" + this.toString()));
      return null;
    }
    // After lazy init the indicator may already sit on the last capped slot, which is also its
    // max; asking for that slot again changes nothing.
    if (index == MAX_INDEX_COUNT - 1 && index == indicatorIndexInfo.getMaxIndex() && index == indicatorIndexInfo.getCurIndex()) {
      return null;
    }

    ZMLog.d(LOG_TAG,
        "onIndicatorIndexChanged real start index=%d mPageIndexInfo=%s mActiveGalleryViewMode=%d",
        index, indicatorIndexInfo.toString(), activeGalleryViewMode);
    int baseCount = getBaseCount();//0。1。2

    // Slots below the base count are base scenes, and higher slots map to content index minus base
    // count. A base slot sends content to 0 and the pager to the range start, but only when
    // content exists.
    int tContentIndex = index - baseCount;
    if (tContentIndex < 0) {
      if (galleryPageContentIndexInfo.getMaxIndex() >= 0) {
        IndexInfo.setCurIndex(galleryPageContentIndexInfo, 0);
        IndexInfo.setCurIndex(galleryPageIndexInfo, PageRange.getStart(getPageIndexRange(isNotSpotlightMode())));
      }
    } else {
      // For a content slot, content and pager move directly. Slot 5 with 2 base scenes gives
      // content 3 on page 1 outside MODE_SHARE.
      IndexInfo.setCurIndex(galleryPageContentIndexInfo, tContentIndex);
      IndexInfo.setCurIndex(galleryPageIndexInfo, getContentIndexInPage(tContentIndex));
    }

    // update the mIndicatorIndexInfo
    if (index >= MAX_INDEX_COUNT - 1) {
      IndexInfo.setCurIndex(indicatorIndexInfo, MAX_INDEX_COUNT - 1);
    } else {
      IndexInfo.setCurIndex(indicatorIndexInfo, index);
    }
    // onBasicSceneCountChange 会 影响 CurIndex
    Point point = new Point();
    // With 2 base scenes and baseIndex 2, slots 0 and 1 give x 0 and 1 with y -1, and slot 4 gives
    // x 2 and y 2. On tablets getBaseCount is 0, so every slot is content and x is baseIndex.
    if (index < baseCount) {
      point.x = index + baseIndex - baseCount;
      point.y = -1;
    } else {
      point.x = ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance()) ? baseIndex : baseCount;
      point.y = tContentIndex;
    }
    ZMLog.d(LOG_TAG, "onDataChanged after moveIndicatorIndexTo  =%s", this.toString());

    return point;
  }

  /**
   * Handles a change of main page, 0 to baseIndex, where baseIndex is the content page, and moves
   * only the indicator. Returns false for a page above baseIndex, for the content page when there
   * is no content, and for a drive-mode scene outside phone UI.
   */
  public boolean onMainPageIndexChanged(int pageIndex) {
    if (!isIndicatorIndexValid()) {
      initIndexInfos();
    }
    ZMLog.d(LOG_TAG, "onDataChanged before onMainPageIndexChanged =%s", this.toString());
    if (!isIndicatorIndexValid()) {
      ZmExceptionDumpUtils.throwRuntimeException(
          new IllegalArgumentException("onMainPageIndexChanged --content=" + this.toString()));
      return false;
    }
    if (pageIndex > baseIndex) {
      ZmExceptionDumpUtils.throwRuntimeException(
          new IndexOutOfBoundsException("onMainPageIndexChanged pageIndex=" + pageIndex + "--content=" + this.toString()));
      return false;
    }
    // 没有内容页时不能切换到内容页
    if (pageIndex == baseIndex && getGalleryPageContentCount() < 1) {
      return false;
    }
    if (ZmSceneUIInfo.getSceneUIInfo(pageIndex).isDriveMode() && !VideoDisplayUtil.isPhoneUi()) {
      ZMLog.d(LOG_TAG, "onMainPageIndexChanged should not move to drive mode");
      return false;
    }
    int curContentIndex = galleryPageContentIndexInfo.getCurIndex();
    if (!galleryPageContentIndexInfo.hasValidIndex()) {
      curContentIndex = 0;
    }
    int baseCount = getBaseCount();
    int index;
    if (pageIndex != baseIndex) {
      // In MODE_SHARE, page baseIndex - 1 gives the last base slot plus the current content index.
      // Other base pages are shifted by the missing base scenes, so page 1 with a base count of 1
      // gives slot 0.
      if (pageIndex == baseIndex - 1 && !isNotSpotlightMode()) {
        if (baseCount >= 1) {
          index = baseCount - 1 + curContentIndex;
        } else {
          index = 0;
        }
      } else if (baseCount >= 1) {
        index = pageIndex - (baseIndex - baseCount);
      } else {
        index = 0;
      }
    } else {
      // On the content page the slot follows the current content. Two base scenes and content 3
      // give slot 5, capped on the next line.
      index = baseCount + curContentIndex;
    }
    IndexInfo.setCurIndex(indicatorIndexInfo, index >= MAX_INDEX_COUNT - 1 ? MAX_INDEX_COUNT - 1 : index);
    ZMLog.d(LOG_TAG, "onDataChanged after onMainPageIndexChanged  =%s", this.toString());
    return true;
  }

  /**
   * Moves the indicator to a slot, capped at MAX_INDEX_COUNT - 1. Because setCurIndex lifts the
   * max, the indicator max can grow up to that cap here.
   */
  private boolean setIndicatorIndex(@IntRange(from = 0)int index) {
    if (!isIndicatorIndexValid()) {
      initIndexInfos();
    }

    if (!isIndicatorIndexValid()) {
      ZmExceptionDumpUtils.throwRuntimeException(
          new IllegalArgumentException("setIndicatorIndex --content=" + this.toString()));
      return false;
    }
    ZMLog.d(LOG_TAG, "setIndicatorIndex start index=%d mIndicatorIndexInfo=%s",
        index, indicatorIndexInfo.toString());
    if (index < 0) {
      ZmExceptionDumpUtils.throwRuntimeException(
          new IndexOutOfBoundsException("setIndicatorIndex--content=" + this.toString()));
      return false;
    }

    if (index >= MAX_INDEX_COUNT - 1) {
      IndexInfo.setCurIndex(indicatorIndexInfo, MAX_INDEX_COUNT - 1);
    } else {
      IndexInfo.setCurIndex(indicatorIndexInfo, index);
    }
    ZMLog.d(LOG_TAG, "setIndicatorIndex end index=%d mIndicatorIndexInfo=%s",
        index, indicatorIndexInfo.toString());
    return true;
  }

  /**
   * Builds the pager range. Outside MODE_SHARE it is pages 1 to 3 with count 3; in MODE_SHARE it
   * is pages 0 to getGalleryPageCount() - 1, for example 0 to 4 with count 5 for two columns.
   */
  @NonNull
  private PageRange getPageIndexRange(boolean isNotHiddenPageMode) {
    int start = 1;
    int end = MAX_VIDEO_COUNT - 2;
    if (!isNotHiddenPageMode) {
      start = 0;
      end = getGalleryPageCount() - 1; //page start from 0
    }
    int delta = end - start + 1;
    // A count below 1 is reported and then replaced by 3, so the modulo in getContentIndexInPage
    // never divides by zero.
    if (delta <= 0) {
      ZMLog.e(LOG_TAG, "getPageIndexRange =%s", this.toString());
      ZmExceptionDumpUtils.throwNullPointException("delta=" + delta + "--content=" + this.toString());
      delta = MAX_VIDEO_COUNT - 2; // 3
    }
    return new PageRange(start, end, delta);
  }
}
