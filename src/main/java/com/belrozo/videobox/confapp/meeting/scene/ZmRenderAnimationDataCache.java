/*
 * Builds and caches a list of frames per animation, handing each frame's pixels to the native UI
 * layer. Each Anim is loaded on first request: audio_connecting from a fixed drawable array, each
 * emoji from a Lottie resource chosen by reaction id. Every frame is drawn into an ARGB bitmap and
 * saved under the frame's identifier, and the frame's ready flag records whether that save
 * succeeded. Lists stay in the map until clearCache or clearAllCache drops them; the next request
 * then renders and saves them again.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.util.ZMVideoSettingsHelper;

import java.util.ArrayList;
import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class ZmRenderAnimationDataCache {

    private static final String TAG = "ZmRenderAnimationDataCache";

    public enum Anim {
        audio_connecting,

        // 表情部分
        emoji_clap,
        emoji_thumbsup,
        emoji_heart,
        emoji_joy,
        emoji_openmouth,
        emoji_tada,
    }

    @NonNull
    private static final int[] AUDIO_CONNECTING_RES = new int[] {
            R.drawable.ic_audio_connect_status_0,
            R.drawable.ic_audio_connect_status_1,
            R.drawable.ic_audio_connect_status_2,
            R.drawable.ic_audio_connect_status_3,
            R.drawable.ic_audio_connect_status_4,
            R.drawable.ic_audio_connect_status_5,
            R.drawable.ic_audio_connect_status_6,
            R.drawable.ic_audio_connect_status_7,
    };


    private static ZmRenderAnimationDataCache mInstance = new ZmRenderAnimationDataCache();

    @NonNull
    private HashMap<Anim, ArrayList<ZmRenderAnimationFrame>> mAnimDataCache = new HashMap<>();

    private ZmRenderAnimationDataCache() {

    }

    @NonNull
    private ZmRenderAnimationFrame getFrameFromDrawable(@NonNull String animName,
                                                        @NonNull Drawable drawable,
                                                        int frameIndex) {
        ZmRenderAnimationFrame frame = new ZmRenderAnimationFrame(animName, frameIndex);
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = null;
        // If creating, drawing or saving throws, the exception is caught and the frame keeps its
        // default not-ready flag, because setDataReady is only reached after the save.
        try {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            boolean isReady = ZmNativeUIMgr.getInstance().saveImageData(frame.getIdentifier(), bitmap);
            frame.setDataReady(isReady);
            if (!isReady) {
                ZMLog.w(TAG, "getFrameFromDrawable() saveImageData failed: name = [" + animName + "], drawable = [" + drawable + "], frameIndex = [" + frameIndex + "]");
            }
        } catch (Exception e) {

        } finally {
            // The bitmap is recycled whether or not the save worked; the frame keeps only its
            // identifier and flag.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return frame;
    }

    @NonNull
    private ArrayList<ZmRenderAnimationFrame> loadLottieEmoji(@NonNull String animName, int reactionId) {
        // The resource depends on both the reaction id and a policy flag, so one Anim can map to
        // different raw resources. Appending the resource id to the name gives frames from
        // different resources distinct identifiers.
        int flag = ZMVideoSettingsHelper.getPolicyFlag238();
        int emojiRscId = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionAnimation(reactionId, flag);

        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(LottieCompositionFactory.fromRawResSync(VideoBoxApplication.getNonNullInstance(), emojiRscId)
                .getValue());
        // At most 20 frames per emoji; the Lottie overload explains how longer compositions are
        // sampled.
        return loadDataWithoutCache(animName + "_" + emojiRscId, drawable, 20);
    }

    @NonNull
    public ArrayList<ZmRenderAnimationFrame> getAnimationData(@NonNull Anim anim) {
        ArrayList<ZmRenderAnimationFrame> result = mAnimDataCache.get(anim);
        // Only a cache miss loads. The switch maps the emojis to reaction ids 1 to 6, and sends
        // audio_connecting and any other value to the drawable array.
        if (result == null) {
            ZMLog.d(TAG,"getAnimationData(), fist-time use, need to load: anim = ["+ anim+"]");
            long beginExecTime = System.currentTimeMillis();
            switch (anim) {
                case emoji_clap:
                    result = loadLottieEmoji(anim.name(), 1);
                    break;
                case emoji_thumbsup:
                    result = loadLottieEmoji(anim.name(), 2);
                    break;
                case emoji_heart:
                    result = loadLottieEmoji(anim.name(), 3);
                    break;
                case emoji_joy:
                    result = loadLottieEmoji(anim.name(), 4);
                    break;
                case emoji_openmouth:
                    result = loadLottieEmoji(anim.name(), 5);
                    break;
                case emoji_tada:
                    result = loadLottieEmoji(anim.name(), 6);
                    break;
                case audio_connecting:
                default:
                    result = loadDataWithoutCache(anim.name(), AUDIO_CONNECTING_RES);
                    break;
            }
            long execTime = 0 < beginExecTime ? System.currentTimeMillis() - beginExecTime : beginExecTime;
            ZMLog.d(TAG,"load success: execTime = [" + execTime + "]");
            mAnimDataCache.put(anim, result);
        }
        return result;
    }

    @NonNull
    public ArrayList<ZmRenderAnimationFrame> loadDataWithoutCache(@NonNull String animName,
                                                                  @NonNull int[] drawableRes) {
        ArrayList<ZmRenderAnimationFrame> animationData = new ArrayList<>();
        int idx = 0;
        // idx only advances for drawables that loaded, so indices stay contiguous: if the second
        // of three resources is null, the frames get indices 0 and 1.
        for (int res: drawableRes) {
            Drawable img = ResourcesCompat.getDrawable(VideoBoxApplication.getNonNullInstance().getResources(),
                    res, null);
            if (img != null) {
                animationData.add(getFrameFromDrawable(animName, img, idx++));
            }
        }
        return animationData;
    }

    /**
     * @param animName       动画名称
     * @param drawable       动画来源
     * @param maxFrameLimit  最大动画帧数限制
     * @return               帧数据
     */
    @NonNull
    public ArrayList<ZmRenderAnimationFrame> loadDataWithoutCache(@NonNull String animName,
                                                                  @NonNull LottieDrawable drawable,
                                                                  int maxFrameLimit) {
        ArrayList<ZmRenderAnimationFrame> animationData = new ArrayList<>();
        int frameIdx = (int)drawable.getMinFrame();
        int maxFrame = (int)drawable.getMaxFrame();

        int idx = 0;
        // The frame count is max minus min plus one, after both are truncated to int. Short
        // compositions render every frame: frames 0 to 14 give 15 entries under a limit of 20.
        if (maxFrame - frameIdx + 1 <= maxFrameLimit) {
            while (frameIdx <= maxFrame) {
                drawable.setFrame(frameIdx++);
                animationData.add(getFrameFromDrawable(animName, drawable, idx++));
            }
        } else if (1 < maxFrameLimit) {
            float progress = .0f;
            float step = (float)1.0/(maxFrameLimit - 1);
            while (progress <= 1.0f) {
                drawable.setProgress(progress);
                animationData.add(getFrameFromDrawable(animName, drawable, idx++));
                progress += step;
            }
        } else if (maxFrameLimit == 1) {
            drawable.setFrame(frameIdx);
            animationData.add(getFrameFromDrawable(animName, drawable, 0));
        }
        return animationData;
    }

    @NonNull
    public static ZmRenderAnimationDataCache getInstance() {
        return mInstance;
    }

    public void clearAllCache() {
        mAnimDataCache.clear();
    }

    public void clearCache(@NonNull Anim anim) {
        mAnimDataCache.remove(anim);
    }
}
