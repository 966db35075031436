/*
 * Inflates a reaction panel and shows emoji buttons, feedback toggles (yes, no, slower, faster,
 * coffee), a raise-hand toggle and a "more" entry, then forwards each tap to an OnSelectListener.
 * Which groups are visible depends on the zm_usage attribute and on meeting state read once during
 * init. The single field selectedId records which feedback or raise-hand toggle is active; onClick
 * changes it, updateCurrentStatus seeds it from the current user, and refreshBtnVisibility pushes
 * it into the views' selected state and the raise/lower hand label. Init order matters: inflate,
 * find views, set drawables, set visibility, then sync state.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.p_2;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.util.ZMVideoSettingsHelper;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ZmEmojiReactionSendingPanel extends LinearLayout implements View.OnClickListener {

    /**
     * Raise-hand icon edge in dp; refreshSkintone converts it to pixels and sets bounds, because
     * setCompoundDrawables draws with the bounds already on the drawable.
     */
    private static final int RAISE_HAND_DRAWABLE_SIZE_DP = 20;

    /**
     * Values of the zm_usage XML attribute; USAGE_MORE is also the fallback when the attribute is
     * absent or the view is built without attributes.
     */
    public static final int USAGE_MORE = 0;
    public static final int USAGE_TOOLBAR = 1;

    /**
     * While null, onClick returns at once, so taps change no selection, send no tracking event and
     * refresh nothing.
     */
    private OnSelectListener mListener;

    private ImageView mBtnHeart;
    private ImageView mBtnJoy;
    private ImageView mBtnOpenMouth;
    private ImageView mBtnTada;
    private ImageView mBtnClap;
    private ImageView mBtnThumbup;
    private ImageView mBtnMore;
    private View mMoreArea;
    private View emojis;

    private View feedBacks;
    private View yesBg;
    private View noBg;
    private View slowerBg;
    private View fasterBg;
    private TextView mBtnRaiseHand;
    private View raiseHandBg;
    private View coffeeBg;

    /**
     * Id of the active toggle, or -1 for none; it holds button ids such as R.id.btnYes, not the
     * tapped background ids, so only one feedback or raise-hand choice is active at a time.
     */
    private int selectedId = -1;

    private int mUsage = USAGE_MORE;

    /**
     * With no attributes, mUsage stays USAGE_MORE.
     */
    public ZmEmojiReactionSendingPanel(Context context) {
        super(context);
        init(context, null);
    }

    public ZmEmojiReactionSendingPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZmEmojiReactionSendingPanel(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Inflation must come first, or every findViewById below returns null.
        inflate(context, R.layout.zm_emoji_reaction_sending_panel, this);
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.ZmEmojiReactionSendingPanel);
            mUsage = a.getInt(R.styleable.ZmEmojiReactionSendingPanel_zm_usage, USAGE_MORE);
            a.recycle();
        }
        emojis = findViewById(R.id.emojis);
        mBtnHeart = findViewById(R.id.btnHeart);
        mBtnJoy = findViewById(R.id.btnJoy);
        mBtnOpenMouth = findViewById(R.id.btnOpenMouth);
        mBtnTada = findViewById(R.id.btnTada);
        mBtnClap = findViewById(R.id.btnClap);
        mBtnThumbup = findViewById(R.id.btnThumbup);
        mBtnMore = findViewById(R.id.btnMoreEmojis);
        mMoreArea = findViewById(R.id.moreArea);
        feedBacks = findViewById(R.id.feedbacks);
        mBtnRaiseHand = findViewById(R.id.btnRaiseHand);
        yesBg = findViewById(R.id.yesBg);
        noBg = findViewById(R.id.noBg);
        slowerBg = findViewById(R.id.slowerBg);
        fasterBg = findViewById(R.id.fasterBg);
        raiseHandBg = findViewById(R.id.raiseHandBg);
        coffeeBg = findViewById(R.id.coffeeBg);
        mBtnHeart.setOnClickListener(this);
        mBtnJoy.setOnClickListener(this);
        mBtnOpenMouth.setOnClickListener(this);
        mBtnTada.setOnClickListener(this);
        mBtnClap.setOnClickListener(this);
        mBtnThumbup.setOnClickListener(this);
        mBtnMore.setOnClickListener(this);
        yesBg.setOnClickListener(this);
        noBg.setOnClickListener(this);
        slowerBg.setOnClickListener(this);
        fasterBg.setOnClickListener(this);
        raiseHandBg.setOnClickListener(this);
        coffeeBg.setOnClickListener(this);
        // Content descriptions wrap each label in the shared accessibility-button string so screen
        // readers announce these containers as buttons.
        if (getResources() != null) {
            yesBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_mm_lbl_yes_12050)));
            noBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_mm_lbl_no_12050)));
            slowerBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_slow_234726)));
            fasterBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_fast_234726)));
            raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_btn_raise_hand)));
            coffeeBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_coffee_283801)));
        }
        // Skin-toned drawables are applied before visibility is decided, so hidden buttons still
        // carry current images if shown later.
        refreshSkintone();
        if (mUsage == USAGE_MORE) {
            // For webinar attendees, emojis show only when p_2.c() is false and bullet emojis are
            // allowed now. Feedback and "more" are always hidden. Because && binds tighter than
            // ||, raise hand hides when in GR, or when p_2.c() is true and bullet emojis are not
            // allowed.
            if (MeetingUtil.isWebinarAttendee()) {
                emojis.setVisibility(!p_2.c()
                        && ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isBulletEmojiAllowdNow()
                        ? VISIBLE : GONE);
                feedBacks.setVisibility(GONE);
                raiseHandBg.setVisibility(GRMgr.getInstance().isInGR()
                        || p_2.c() && !ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isBulletEmojiAllowdNow()
                        ? GONE : VISIBLE);
                mMoreArea.setVisibility(GONE);

                // in a view-only meeting, raise hand is hidden unless the conf status allows it
                if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
                    // A null status leaves raise hand as set just above.
                    IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
                    if (confStatus != null && !confStatus.isShowRaiseHand()) {
                        raiseHandBg.setVisibility(GONE);
                    }
                }
            } else {
                // Other participants get emojis and feedback toggles independently from two
                // video-reaction flags, and raise hand is always shown.
                emojis.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnabled()
                        ? VISIBLE : GONE);
                feedBacks.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnabled()
                        ? VISIBLE : GONE);
                raiseHandBg.setVisibility(VISIBLE);

                IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
                // If there is no conf context, mMoreArea keeps whatever visibility the layout gave
                // it.
                if (confContext != null) {
                    mMoreArea.setVisibility(confContext.isUseAllEmojis() ? VISIBLE : GONE);
                }
            }
        } else if (mUsage == USAGE_TOOLBAR) {
            // Toolbar usage shows only the emoji row, whatever the meeting state.
            emojis.setVisibility(VISIBLE);
            feedBacks.setVisibility(GONE);
            raiseHandBg.setVisibility(GONE);
            mMoreArea.setVisibility(GONE);
        }

        // Runs last so toggles already set for this user, like a raised hand, appear selected as
        // soon as the panel opens.
        updateCurrentStatus();
    }

    public void setListener(OnSelectListener listener) {
        mListener = listener;
    }

    /**
     * Public so callers can reapply images after the skin tone setting changes. Only clap
     * (category 1), thumbs-up (category 2) and raise hand take the tone; each view is
     * null-checked.
     */
    public void refreshSkintone() {
        int policyflag = ZMVideoSettingsHelper.getSkinTone();

        if (mBtnClap != null) {
            Drawable emojiClap = ZmEmojiReactionMgr.getInstance().
                    getEmojiDrawableCtrl().getNormalVideoReactionDrawable(1,
                            policyflag);
            mBtnClap.setImageDrawable(emojiClap);
        }

        if (mBtnThumbup != null) {
            Drawable emojiThumbup = ZmEmojiReactionMgr.getInstance().
                    getEmojiDrawableCtrl().getNormalVideoReactionDrawable(2,
                            policyflag);
            mBtnThumbup.setImageDrawable(emojiThumbup);
        }

        if (mBtnRaiseHand != null) {
            Drawable emojiRaiseHand = ZmEmojiReactionMgr.getInstance().
                    getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(policyflag);
            // A null drawable leaves the raise-hand button's existing compound drawable in place.
            if (emojiRaiseHand != null) {
                int size = ZmUIUtils.dip2px(getContext(), RAISE_HAND_DRAWABLE_SIZE_DP);
                emojiRaiseHand.setBounds(0, 0, size, size);
                mBtnRaiseHand.setCompoundDrawables(emojiRaiseHand, null, null, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        final int vid = v.getId();
        // -1 means no tracking event; branches set it only when something is actually sent as a
        // new selection.
        int countId = -1;
        // Plain emojis send a fixed category with skin tone 1 and allowCancel false, so repeated
        // taps resend rather than toggle and selectedId is untouched.
        if (vid == R.id.btnHeart) {
            countId = 97;

            mListener.onSelectVideoEmojiReaction(3, 1, false);
        } else if (vid == R.id.btnJoy) {
            countId = 98;

            mListener.onSelectVideoEmojiReaction(4, 1, false);
        } else if (vid == R.id.btnOpenMouth) {
            countId = 99;

            mListener.onSelectVideoEmojiReaction(5, 1, false);
        } else if (vid == R.id.btnTada) {
            countId = 100;

            mListener.onSelectVideoEmojiReaction(6, 1, false);
        } else if (vid == R.id.btnClap) {
            countId = 92;

            // Clap and thumbs-up read the skin tone at tap time rather than at init, matching
            // refreshSkintone.
            int policyflag = ZMVideoSettingsHelper.getSkinTone();
            mListener.onSelectVideoEmojiReaction(1,
                    policyflag, false);
        } else if (vid == R.id.btnThumbup) {
            countId = 90;
            int policyflag = ZMVideoSettingsHelper.getSkinTone();
            mListener.onSelectVideoEmojiReaction(2,
                    policyflag, false);
        } else if (vid == R.id.btnMoreEmojis) {
            // Opening the full set is not tracked.
            mListener.onMoreEmojiClick();
        } else if (vid == R.id.yesBg) {
            // Feedback toggles work alike: tapping a new one sends its category with allowCancel
            // true and records it; tapping the active one again sends category 0 and clears
            // selectedId. Example: yes then yes sends 2 then 0; yes then no sends 2 then 3, moving
            // the selection with no separate cancel for yes.
            if (selectedId != R.id.btnYes) {
                mListener.onSelectVideoEmojiReaction(2, 1, true);
                // Set only on select, so cancelling a feedback is never tracked.
                countId = 84;

                selectedId = R.id.btnYes;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (vid == R.id.noBg) {
            if (selectedId != R.id.btnNo) {
                mListener.onSelectVideoEmojiReaction(3, 1, true);
                countId = 85;
                selectedId = R.id.btnNo;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (vid == R.id.slowerBg) {
            if (selectedId != R.id.btnSlower) {
                mListener.onSelectVideoEmojiReaction(5, 1, true);
                countId = 86;
                selectedId = R.id.btnSlower;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }


        } else if (vid == R.id.fasterBg) {
            if (selectedId != R.id.btnFaster) {
                mListener.onSelectVideoEmojiReaction(4, 1, true);
                countId = 87;
                selectedId = R.id.btnFaster;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (vid == R.id.coffeeBg) {
            if (selectedId != R.id.btnCoffee) {
                mListener.onSelectVideoEmojiReaction(9, 1, true);
                countId = 93;
                selectedId = R.id.btnCoffee;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (vid == R.id.raiseHandBg) {
            // raise hand taps are not tracked
            if (selectedId == R.id.btnRaiseHand) {
                // selectedId changes only when the listener reports success, so a failed request
                // leaves the toggle as it was; a successful raise replaces any feedback selection.
                if (mListener.onRaiseHand(false)) {
                    selectedId = -1;
                }
            } else {
                if (mListener.onRaiseHand(true)) {
                    selectedId = R.id.btnRaiseHand;
                }
            }
        }
        if (countId != -1) {
            ZoomLogEventTracking.eventTrackTapReactions(countId);
        }
        // Runs after every tap once a listener is set, keeping selected states and the hand label
        // in step with selectedId.
        refreshBtnVisibility();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this == changedView) {
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())
                    && mUsage == USAGE_TOOLBAR && visibility == View.VISIBLE
                    && mBtnClap != null) {
                ZmAccessibilityUtils.sendAccessibilityFocusEvent(mBtnClap);
            }
        }
    }

    /**
     * Despite the name, changes no visibility: it marks the matching toggle selected and swaps the
     * raise-hand text and description between raise and lower.
     */
    public void refreshBtnVisibility() {
        if (yesBg != null) {
            yesBg.setSelected(selectedId == R.id.btnYes);
        }

        if (noBg != null) {
            noBg.setSelected(selectedId == R.id.btnNo);
        }

        if (slowerBg != null) {
            slowerBg.setSelected(selectedId == R.id.btnSlower);
        }

        if (fasterBg != null) {
            fasterBg.setSelected(selectedId == R.id.btnFaster);
        }

        if (coffeeBg != null) {
            coffeeBg.setSelected(selectedId == R.id.btnCoffee);
        }

        if (raiseHandBg != null) {
            raiseHandBg.setSelected(selectedId == R.id.btnRaiseHand);
        }

        if (mBtnRaiseHand != null && getResources() != null) {
            if (selectedId == R.id.btnRaiseHand) {
                mBtnRaiseHand.setText(R.string.zm_btn_lower_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(R.string.zm_btn_lower_hand)));
            } else {
                mBtnRaiseHand.setText(R.string.zm_btn_raise_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(R.string.zm_btn_raise_hand)));
            }
        }
    }

    public void updateCurrentStatus() {
        CmmUser myself = ConfInstMgr.getInstance().getBaseDefaultConfInst().getMyself();
        if (myself != null) {
            // Feedback codes match the categories onClick sends (2 yes, 3 no, 5 slower, 4 faster,
            // 9 coffee); 1 is treated as raise hand. Any other code leaves selectedId unchanged.
            switch (myself.getFeedback()) {
                case 2:
                    selectedId = R.id.btnYes;
                    break;
                case 3:
                    selectedId = R.id.btnNo;
                    break;
                case 5:
                    selectedId = R.id.btnSlower;
                    break;
                case 4:
                    selectedId = R.id.btnFaster;
                    break;
                case 9:
                    selectedId = R.id.btnCoffee;
                    break;
                case 1:
                    selectedId = R.id.btnRaiseHand;
                    break;
            }
            // Raise-hand state, read from a different source depending on p_2.c(), overrides any
            // feedback selection; a lowered hand does not clear selectedId.
            if (p_2.c()) {
                if (MeetingUtil.isRaisingHand()) {
                    selectedId = R.id.btnRaiseHand;
                }
            } else {
                if (myself.getRaiseHandState()) {
                    selectedId = R.id.btnRaiseHand;
                }
            }
        }
        // Runs even when myself is null, reapplying the existing selectedId.
        refreshBtnVisibility();
    }

    public interface OnSelectListener {
        /**
         * Not called anywhere in this class.
         */
        void onSelectVideoEmojiReaction(String emoji);

        void onSelectVideoEmojiReaction(int category, int skintone, boolean allowCancel);

        /**
         * The return value decides whether the panel flips its raise-hand selection.
         */
        boolean onRaiseHand(boolean raise);

        void onMoreEmojiClick();
    }

    /**
     * No-op adapter so callers override only what they need; onRaiseHand returns false, so without
     * an override the raise-hand toggle never changes.
     */
    public static class SimpleOnSelectListener implements OnSelectListener {
        @Override
        public void onSelectVideoEmojiReaction(String emoji) {
        }

        @Override
        public void onSelectVideoEmojiReaction(int category, int skintone, boolean allowCancel) {
        }

        @Override
        public boolean onRaiseHand(boolean raise) {
            return false;
        }

        @Override
        public void onMoreEmojiClick() {
        }
    }
}
