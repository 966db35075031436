package app.qr.detector;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.AlignmentPattern;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Looks for alignment patterns in a region of a QR code image.
 */
public final class AlignmentPatternFinder {

  public final BitMatrix image;
  /**
   * Confirmed centers that have not yet matched a later one. Only findCandidatePattern appends to
   * it.
   */
  public final ArrayList possibleCenters;
  public final int startX;
  public final int startY;
  public final int width;
  public final int height;
  public final float moduleSize;
  /**
   * Scratch counts zeroed at the start of each cross-check. They are shared, so one finder must
   * not run two cross-checks at once.
   */
  public final int[] crossCheckStateCount;
  public final ResultPointCallback resultPointCallback;

  /**
   * Creates a finder that will look in a portion of the whole image.
   *
   * @param image image to search
   * @param startX left column from which to start searching
   * @param startY top row from which to start searching
   * @param width width of region to search
   * @param height height of region to search
   * @param moduleSize estimated module size so far
   */
  public AlignmentPatternFinder(BitMatrix image, int startX, int startY, int width, int height,
      float moduleSize, ResultPointCallback resultPointCallback) {
    this.image = image;
    this.possibleCenters = new ArrayList(5);
    this.startX = startX;
    this.startY = startY;
    this.width = width;
    this.height = height;
    this.moduleSize = moduleSize;
    this.crossCheckStateCount = new int[3];
    this.resultPointCallback = resultPointCallback;
  }

  /**
   * Each count must lie strictly within half a module of moduleSize. With moduleSize 4 the
   * variance limit is 2, so only counts 3 to 5 pass.
   */
  public boolean hasMatchingRatio(int[] stateCount) {
    float moduleSize = this.moduleSize;
    float maxVariance = moduleSize / 2.0f;
    for (int i = 0; i < 3; i++) {
      if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
        return false;
      }
    }
    return true;
  }

  /**
   * Cross-checks a candidate vertically around the given row and the column derived from the
   * horizontal state counts. A confirmed center that lies close to an earlier candidate is
   * returned averaged with it; a new one is stored and reported to the callback.
   *
   * @param stateCount count of black/white/black pixels just read
   * @param y row where the pattern was found
   * @param xStart end of possible center pattern in the row
   * @return {@link AlignmentPattern} if it confirms an earlier candidate; null otherwise
   */
  public AlignmentPattern findCandidatePattern(int[] stateCount, int y, int xStart) {
    // Estimate the center column from the horizontal state counts

    int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
    // Center column is the row end, minus the trailing run, minus half the middle run. With xStart
    // 20 and counts [3,4,3]: 20 - 3 - 2 = 15.
    float centreX = xStart - stateCount[2] - stateCount[1] / 2.0f;
    int x = (int)centreX;

    // A vertical run longer than twice the horizontal middle run rejects the candidate.
    int maxSize2 = 2 * stateCount[1];

    BitMatrix localImage = image;
    int height = localImage.getHeight();

    int[] localCrossCheckStateCount = crossCheckStateCount;
    localCrossCheckStateCount[0] = 0;
    localCrossCheckStateCount[1] = 0;
    localCrossCheckStateCount[2] = 0;

    // State 1

    int firstY = y;
    // Walks up from y. Reaching row -1 rejects the candidate, because the pattern has no upper
    // boundary in the image.
    while (firstY >= 0 && localImage.get(x, firstY) && localCrossCheckStateCount[1] <= maxSize2) {
      localCrossCheckStateCount[1]++;
      firstY--;
    }
    // If already too many modules in this state, skip
    if (firstY < 0 || localCrossCheckStateCount[1] > maxSize2) {
      return null;
    }

    // State 0

    while (firstY >= 0 && !localImage.get(x, firstY) && localCrossCheckStateCount[0] <= maxSize2) {
      localCrossCheckStateCount[0]++;
      firstY--;
    }
    // If already too many modules in this state, skip
    if (localCrossCheckStateCount[0] > maxSize2) {
      return null;
    }

    // State 1 (again)

    firstY = y + 1;
    // Walks down from y + 1 and adds to the same middle count. Reaching the last row rejects the
    // candidate.
    while (firstY < height && localImage.get(x, firstY) && localCrossCheckStateCount[1] <= maxSize2) {
      localCrossCheckStateCount[1]++;
      firstY++;
    }
    // If already too many modules in this state, skip
    if (firstY == height || localCrossCheckStateCount[1] > maxSize2) {
      return null;
    }

    // State 2

    while (firstY < height && !localImage.get(x, firstY) && localCrossCheckStateCount[2] <= maxSize2) {
      localCrossCheckStateCount[2]++;
      firstY++;
    }
    // If already too many modules in this state, skip
    if (localCrossCheckStateCount[2] > maxSize2) {
      return null;
    }

    int crossCheckStateCountTotal = localCrossCheckStateCount[0] + localCrossCheckStateCount[1] + localCrossCheckStateCount[2];
    // The vertical total must be within 40% of the horizontal total. With a total of 10, a
    // vertical 14 gives 20 >= 20 and is rejected, while 13 passes.
    if (5 * Math.abs(crossCheckStateCountTotal - stateCountTotal) >= 2 * stateCountTotal) {
      return null;
    }

    boolean confirmed = hasMatchingRatio(localCrossCheckStateCount);
    if (confirmed) {
      // firstY now sits just past the lower run, so this mirrors the centreX formula.
      float centreY = firstY - localCrossCheckStateCount[2] - localCrossCheckStateCount[1] / 2.0f;

      // Mean of the three horizontal counts, used as the module size.
      float totalModuleSize = (float) (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;

      for (Iterator i = possibleCenters.iterator(); i.hasNext();) {
        AlignmentPattern center = (AlignmentPattern) i.next();
        // Look for about the same center and module size:
        if (Math.abs(centreY - center.getY()) <= totalModuleSize
            && Math.abs(centreX - center.getX()) <= totalModuleSize) {

          float moduleSizeDiff = Math.abs(totalModuleSize - center.estimatedModuleSize);

          // Sizes match when they differ by at most one pixel, or by no more than the earlier
          // candidate's size.
          boolean matchingModuleSize = moduleSizeDiff <= 1.0f ? true : moduleSizeDiff <= center.estimatedModuleSize;

          if (matchingModuleSize) {
            float avgCenterX = (center.getX() + centreX) / 2.0f;
            float avgCenterY = (center.getY() + centreY) / 2.0f;
            float avgModuleSize = (center.estimatedModuleSize + totalModuleSize) / 2.0f;
            // The averaged result is returned, but the stored candidate stays in the list
            // unchanged.
            return new AlignmentPattern(avgCenterX, avgCenterY, avgModuleSize);
          }
        }
      }
      // An unmatched center is kept and reported. Null is still returned, so the caller keeps
      // scanning.
      AlignmentPattern point = new AlignmentPattern(centreX, centreY, totalModuleSize);
      possibleCenters.add(point);
      if (resultPointCallback != null) {
        resultPointCallback.foundPossibleResultPoint(point);
      }
    }
    return null;
  }

}
