/*
 * Picks a camera output size and builds orientation matrices. chooseOutputSize reads the display's
 * real size, caps it at a 1920x1080 default, then scans the camera's supported sizes from largest
 * area down and returns the first one that fits the cap and is no wider in aspect ratio than the
 * screen. getFacingRotation turns a facing value and a flip flag into an EXIF orientation
 * constant, which getOrientationMatrix accepts, so the two chain together. Sizes compare by long
 * and short side, so portrait and landscape values are treated alike.
 */
package com.belrozo.videobox.util;

import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ExifInterface;
import android.util.Size;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraSizeHelper {

  /**
   * Size that also records its longer and shorter side, so a 1080x2400 portrait screen and a
   * 2400x1080 camera size compare as equal; all three fields are set once in the constructor.
   */
  public static class SmartSize {
    private Size size;

    private int longSide;
    private int shortSide;

    public SmartSize(int width, int height) {
      size = new Size(width, height);
      longSide = Math.max(size.getWidth(), size.getHeight());
      shortSide = Math.min(size.getWidth(), size.getHeight());
    }

    @NonNull
    @Override
    public String toString() {
      return "SmartSize{"
          + "longSide=" + longSide
          + ", shortSide=" + shortSide
          + '}';
    }

    public static int getLongSide(SmartSize smartSize) {
      return smartSize.longSide;
    }

    public static int getShortSide(SmartSize smartSize) {
      return smartSize.shortSide;
    }

    public static Size getSize(SmartSize smartSize) {
      return smartSize.size;
    }
  }

  /**
   * Acts as both cap and fallback: the target never exceeds 1920 on the long side or 1080 on the
   * short side, and this Size is returned when no camera size qualifies.
   */
  private static SmartSize defaultSize = new SmartSize(1920, 1080);

  private static SmartSize getRealScreenSize(Display display) {
    Point point = new Point();
    display.getRealSize(point);
    return new SmartSize(point.x, point.y);
  }

  /**
   * Returns null when there is no stream configuration map or the output is unsupported; with
   * format null the support check is by class tClass, otherwise by the image format.
   */
  @Nullable
  public static <T> Size chooseOutputSize(Display display, CameraCharacteristics cameraCharacteristics, Class<T> tClass,
                                          Integer format) {
    SmartSize screenSize = getRealScreenSize(display);

    // The target is the screen resolution when it is smaller than the
    // default size on both sides, otherwise the default size.
    SmartSize targetSize = screenSize;
    if (!(SmartSize.getLongSide(screenSize) < SmartSize.getLongSide(defaultSize)
        && SmartSize.getShortSide(screenSize) < SmartSize.getShortSide(defaultSize))) {
      targetSize = defaultSize;
    }

    StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    if (format == null) {
      if (!StreamConfigurationMap.isOutputSupportedFor(tClass)) {
        return null;
      }
    } else if (map == null || !map.isOutputSupportedFor(format)) {
      return null;
    }
    // Only the class path can reach here with a null map, because the format path has already
    // returned for one.
    if (map == null) {
      return null;
    }
    Size[] allSize = null;
    if (format == null) {
      allSize = map.getOutputSizes(tClass);
    }else{
      allSize = map.getOutputSizes(format);
    }
    List<SmartSize> sizes = new ArrayList<>();
    List<Size> sizeList = Arrays.asList(allSize);
    // Largest pixel area first, so the first match in the loop below is the biggest qualifying
    // size.
    Collections.sort(sizeList, new Comparator<Size>() {
      @Override
      public int compare(Size lhs, Size rhs) {
        return (int) (rhs.getWidth() * (long) rhs.getHeight() -
            lhs.getWidth() * (long) lhs.getHeight());
      }
    });
    for (Size cameraSize : sizeList) {
      sizes.add(new SmartSize(cameraSize.getWidth(), cameraSize.getHeight()));
    }

    // 选取宽高比相似的尺寸
    Size suitCameraSize = SmartSize.getSize(defaultSize);
    // Example: a 2400x1080 screen is not below 1920x1080 on both sides, so the target is 1920x1080
    // and the screen ratio is about 2.22; 4000x3000 fails the side test, while 1920x1080 passes
    // both sides with ratio 1.78 and is returned. The ratio test only rejects sizes wider than the
    // screen.
    for (SmartSize option : sizes) {
      if (SmartSize.getLongSide(option) <= SmartSize.getLongSide(targetSize)
          && SmartSize.getShortSide(option) <= SmartSize.getShortSide(targetSize) &&
          SmartSize.getLongSide(screenSize)*1.0f / SmartSize.getShortSide(screenSize) >= SmartSize.getLongSide(option)*1.0f / SmartSize.getShortSide(option)) {
        suitCameraSize = SmartSize.getSize(option);
        break;
      }
    }

    return suitCameraSize;
  }

  /**
   * Return a matrix for rotating a [TextureView] depending on the orientation.
   */
  @NonNull
  public static Matrix getOrientationMatrix(int orientation) {
    // No pivot is passed, so rotations turn about the origin (0,0); in the flipped cases the
    // mirror is applied first because each post call acts after what the matrix already holds.
    Matrix matrix = new Matrix();

    switch (orientation) {
    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
      matrix.postScale(-1f, 1f);
      break;
    case ExifInterface.ORIENTATION_ROTATE_180:
      matrix.postRotate(180f);
      break;
    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
      matrix.postScale(1f, -1f);
      break;
    case ExifInterface.ORIENTATION_TRANSPOSE:
      matrix.postScale(-1f, 1f);
      matrix.postRotate(270f);
      break;
    case ExifInterface.ORIENTATION_ROTATE_90:
      matrix.postRotate(90f);
      break;
    case ExifInterface.ORIENTATION_TRANSVERSE:
      matrix.postScale(-1f, 1f);
      matrix.postRotate(90f);
      break;
    case ExifInterface.ORIENTATION_ROTATE_270:
      matrix.postRotate(270f);
      break;
    // ORIENTATION_NORMAL and any unknown value leave the identity matrix.
    default:
      break;
    }
    return matrix;
  }

  // Maps the given value to an EXIF orientation, the mirrored one when flipped.
  public static int getFacingRotation(int facing, boolean deviceFlipped) {
    int rotation;

    // Any other value falls to ORIENTATION_NORMAL with no mirroring.
    switch (facing) {
    // Each flipped result equals a horizontal mirror followed by the unflipped rotation:
    // TRANSVERSE mirrors then turns 90, TRANSPOSE mirrors then turns 270, and a mirror plus 180
    // gives the vertical flip, as the matrix cases show.
    case 0:
      rotation = deviceFlipped ? ExifInterface.ORIENTATION_TRANSVERSE : ExifInterface.ORIENTATION_ROTATE_90;
      break;
    case 1:
      rotation = deviceFlipped ? ExifInterface.ORIENTATION_FLIP_HORIZONTAL : ExifInterface.ORIENTATION_NORMAL;
      break;
    case 2:
      rotation = deviceFlipped ? ExifInterface.ORIENTATION_TRANSPOSE : ExifInterface.ORIENTATION_ROTATE_270;
      break;
    case 3:
      rotation = deviceFlipped ? ExifInterface.ORIENTATION_FLIP_VERTICAL : ExifInterface.ORIENTATION_ROTATE_180;
      break;
    default:
      rotation = ExifInterface.ORIENTATION_NORMAL;
    }
    return rotation;
  }
}
