/*
 * Renders a feed card of member faces in one of two modes chosen from the card model's user list.
 * Fewer than six users go into a horizontally snapping RecyclerView, where only the item at the
 * layout manager's current position shows details. Six or more are laid out as up to eleven
 * scattered circular avatars. Clicking a face, or the autoplay timer, makes it the selected
 * avatar, moves it to the top center and scatters the rest; clicking it again opens the profile,
 * and clicking the card background moves everyone back. Every move goes through the shared
 * animators list, which animateAvatarTo fills and playAnimations plays as one AnimatorSet whose
 * end callback fills in the detail or invite area and the follow button.
 */
package com.syrino.android.features.feed.cards.prompt.faceexplorer

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PointF
import android.hardware.SensorManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.syrino.android.R
import com.syrino.android.contexts.colorFor
import com.syrino.android.contexts.dimenFor
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.ImageFitType
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.MemberList
import com.syrino.android.data.models.User
import com.syrino.android.databinding.FeedCardFaceExploreLayoutBinding
import com.syrino.android.databinding.HorizontalFaceItemBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.configs.FaceExploreConfig
import com.syrino.android.models.utils.MemberUtil
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.ViewHelper.removeViews
import com.syrino.android.ui.utils.ViewHelper.showViews
import com.syrino.android.ui.utils.ViewHelper.viewPost
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.recycler.SnappyLinearLayoutManager

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

class FaceExplorerComponent(model: FaceExplorerComponentModel) : BaseComponent<FaceExplorerComponent, FaceExplorerComponentModel>(model) {
    companion object {
        /**
         * Number of avatar clicks after which the pulse hint is switched off through
         * AppModel.disablePulse and its view removed.
         */
        const val PULSE_DISPLAY_CAP = 2
        /**
         * Wait passed to runAfterDelay before autoplay selects the first user's avatar; autoplay
         * does nothing if a selection already exists by then.
         */
        const val AUTOPLAY_DELAY: Int = 2500
        /**
         * Wait before all in-use avatars are made visible again after a new selection.
         */
        const val AVATAR_DISPLAY_DELAY: Int = 100

        // Calculate the deceleration fraction using the percentage of deceleration & inflection
        const val INFLEXION = 0.35f
        /**
         * About 2.358 (ln 0.78 / ln 0.9); computeFlingPosition uses it in the exponent D/(D-1),
         * which comes to about 1.736.
         */
        val DECELERATION_RATE = (ln(0.78) / ln(0.9)).toFloat()
        /**
         * Inches in a metre, multiplied with Earth gravity in decelerationCoefficient.
         */
        const val INCH_PER_METER = 39.3700787
        /**
         * Friction factor multiplied into decelerationCoefficient.
         */
        const val FRICTION = 0.84
    }

    val binding by AutoComponentViewBinding(this) { FeedCardFaceExploreLayoutBinding.bind(rootView) }
    /**
     * Avatar currently moved to the top center; null means the faces are in their initial or reset
     * layout, and several branches use that to choose between the "more" overlay and the member
     * details.
     */
    var selectedAvatar: AsyncCircularImageView? = null
    /**
     * Counts clicks only up to PULSE_DISPLAY_CAP, per component instance; the lasting switch-off
     * goes through AppModel.
     */
    private var pulseCount = 0
    /**
     * Set at the end of a non-empty populate so later onPopulateView calls do nothing; an empty
     * user list returns before this, so a later call can still build the card.
     */
    private var populated = false
    /**
     * Set only in list mode; stays null in avatar mode.
     */
    var adapter: HorizontalFaceListAdapter? = null
    var faceLayoutManager: FacesSnappyLinearLayoutManager? = null
    /**
     * All eleven avatar slots in binding order. onAvatarClicked shuffles the first avatarCount
     * entries in place, so after a selection an index no longer maps to a fixed binding view.
     */
    val avatarViews = ArrayList<AsyncCircularImageView?>()
    /**
     * Centers captured on the first avatar click, one per avatarViews entry; they are the targets
     * when the background is clicked.
     */
    val avatarPositions = ArrayList<PointF>()
    /**
     * Pending animations: callers clear it, fill it through animateAvatarTo, then call
     * playAnimations.
     */
    val animators = ArrayList<ObjectAnimator>()

    override fun getLayoutResource() = R.layout.feed_card_face_explore_layout

    override fun onInitializeLayout(view: View) {
        avatarViews.add(binding.avatar1)
        avatarViews.add(binding.avatar2)
        avatarViews.add(binding.avatar3)
        avatarViews.add(binding.avatar4)
        avatarViews.add(binding.avatar5)
        avatarViews.add(binding.avatar6)
        avatarViews.add(binding.avatar7) // Optional avatar for 7 total count
        avatarViews.add(binding.avatar8) // Optional avatar for 8 total count
        avatarViews.add(binding.avatar9) // Optional avatar for 9 total count
        avatarViews.add(binding.avatar10) // Optional avatar for 10 total count
        avatarViews.add(binding.avatar11) // Optional avatar for 11 total count

        // When private chat is toggled, the list item at the current position and the selected
        // avatar both rebind their follow button.
        TogglePrivateChatHandler().subscribeToEvent(this) {
            val position = faceLayoutManager?.currentPosition ?: 0
            // findViewHolderForAdapterPosition gives null when that position is not laid out, as
            // in avatar mode where the list is hidden, so only a visible holder is rebound.
            val holder = binding.horizontalRecyclerview.findViewHolderForAdapterPosition(position) as? ViewHolder
            if (holder != null) {
                adapter?.handlePrivateChatToggle(holder)
            }
            // The avatar's tag was set to its MemberData in populate.
            selectedAvatar?.let { avatar -> updateFollowState(avatar.tag as MemberData, avatar) }
        }
    }

    fun populate() {
        if (populated) {
            return
        }
        // The branch below depends only on the size of this list.
        val users: List<MemberData> = model.cardModel.users
        if (users.isEmpty()) {
            return
        }
        // List mode: one swipeable page per user instead of avatars.
        if (users.size < 6) {
            bindTitle(model.cardModel.prompt.getTitleWithFallback().get(this))

            // hide all avatars
            for (view in avatarViews) {
                removeViews(view)
            }

            // Show the RecyclerView
            showViews(binding.horizontalRecyclerview)

            // Create a new LayoutManager; it overrides the fling velocity calculation
            // and the smooth scroll.
            faceLayoutManager = FacesSnappyLinearLayoutManager(viewContext, RecyclerView.HORIZONTAL, false, MNConsumer<Int> {
                adapter?.notifyDataSetChanged()
            })
            adapter = HorizontalFaceListAdapter(users, faceLayoutManager!!)

            binding.horizontalRecyclerview.layoutManager = faceLayoutManager
            binding.horizontalRecyclerview.adapter = adapter
            adapter?.notifyDataSetChanged()

            // List mode has no "more" tile.
            removeViews(binding.moreOverlay)
        } else {
            showAllAvatars()
            removeViews(binding.horizontalRecyclerview)

            if (populated) {
                return
            }

            bindTitle(model.cardModel.prompt.getTitleWithFallback().get(this))

            // In this branch avatarCount is the user count capped at 11, so slots past it stay
            // hidden; 8 users show avatar1 to avatar8.
            for ((i, avatarView) in avatarViews.withIndex()) {
                if (i < avatarCount) {
                    showViews(avatarView)
                } else {
                    removeViews(avatarView)
                }
            }

            // Remove the invite placeholder view
            if (selectedAvatar != null && selectedAvatar?.tag != null) {
                val selectedData = selectedAvatar?.tag as MemberData
                if (selectedData.isInvitePlaceholder || selectedData.isEmpty) {
                    removeViews(selectedAvatar)
                }
            }

            // Each entry holds percentages: [0] is horizontal and [1] is vertical within the card.
            val profilePositions = FaceExploreConfig.getInitialPositions(avatarCount)
            for (i in 0 until avatarCount) {
                val avatarView = avatarViews[i]
                val params = avatarView!!.layoutParams as RelativeLayout.LayoutParams

                // Vertical percentage of the card height; 25 on a 600 px card gives a 150 px top
                // margin.
                val topMargin = (dimenFor(R.dimen.component_face_explorer_height) * profilePositions[i][1] / 100f).toInt()

                // margin per percentage point of the horizontal position
                val avatarPadding = (dimenFor(R.dimen.pixel_30dp) / 10).toFloat()
                var rightMargin: Int
                var leftMargin: Int
                // 50 centers the avatar with no margins. Above 50 it anchors to the right edge
                // with a margin proportional to 100 minus the value; 70 with 9 px per point gives
                // a 270 px right margin. Below 50 it anchors left with a margin proportional to
                // the value itself.
                if (profilePositions[i][0] == 50) {
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
                    rightMargin = 0
                    leftMargin = rightMargin
                } else if (profilePositions[i][0] > 50) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1)
                    rightMargin = ((100 - profilePositions[i][0]) * avatarPadding).toInt()
                    leftMargin = 0
                } else {
                    leftMargin = (profilePositions[i][0] * avatarPadding).toInt()
                    rightMargin = 0
                }
                params.setMargins(leftMargin, topMargin, rightMargin, 0)

                avatarView.layoutParams = params

                // The "more" overlay copies the last avatar's params so it sits over that face.
                if (i == avatarCount - 1) {
                    if (model.shouldShowMoreMembers()) {
                        binding.moreOverlay.layoutParams = params
                    }
                }

                // The pulse hint is tied to the avatar at index 1, placed 50dp above that avatar's
                // top margin and centered.
                if (AppModel.getInstance().shouldShowPulse() && i == 1) {
                    showViews(binding.pulseLayout)
                    val pulseParams = binding.pulseLayout.layoutParams as RelativeLayout.LayoutParams
                    pulseParams.setMargins(0, topMargin - dimenFor(R.dimen.pixel_50dp), 0, 0)
                    pulseParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
                    binding.pulseLayout.layoutParams = pulseParams
                    binding.pulseLayout.start()
                }
            }

            for (i in 0 until avatarCount) {
                // In this branch avatarCount never exceeds users.size, so the modulo leaves i
                // unchanged.
                val memberData = users[i % users.size]
                // Assign user data to avatarImageView
                val avatarImageView = avatarViews[i]
                if (avatarImageView != null) {
                    avatarImageView.setBorderOverlay(true)
                    avatarImageView.setBorderColor(colorFor(R.color.white_alpha60))
                    // The tag carries the member to later code: the autoplay lookup,
                    // onAnimationEnd and the private-chat refresh read it back.
                    avatarImageView.tag = memberData
                    updateFollowState(memberData, avatarImageView)
                    val size = dimenFor(R.dimen.pixel_90dp)
                    avatarImageView.load(ImgUtil.generateImagePath(memberData.avatarUrl, size, size, ImageFitType.FIT_CROP))
                    avatarImageView.setOnClickListener { view ->
                        onAvatarClicked(view as AsyncCircularImageView, memberData)
                    }
                }
                // Autoplay is on unless the preference is stored as false, and only the first
                // avatar schedules it.
                if (SharedPrefUtil.getBoolean("pref_autoplay_faceexplorer", true)) {
                    if (i == 0) {
                        runAfterDelay(AUTOPLAY_DELAY.toLong()) {
                            if (selectedAvatar == null) {
                                // The view is found by tag, not by index, because a selection made
                                // in the meantime may have shuffled avatarViews.
                                onAvatarClicked(avatarViews.firstOrNull { view -> view?.tag == memberData }, memberData)
                            }
                        }
                    }
                }

            }

            // Clicking on the background card, resets the faces to their positions.
            rootView.setOnClickListener {
                // Clears the selection before queuing moves. Each avatar goes to the center
                // captured at its current list index; since the list may have been shuffled, that
                // is not always the slot it started in.
                if (selectedAvatar != null) {
                    selectedAvatar = null
                    animators.clear()
                    for ((i, avatarView) in avatarViews.withIndex()) {
                        if (i < avatarPositions.size) {
                            animateAvatarTo(avatarView, avatarPositions[i].x, avatarPositions[i].y)
                        }
                    }
                    playAnimations()
                }
            }

            if (selectedAvatar == null && model.shouldShowMoreMembers()) {
                showViews(binding.moreOverlay)
                ColorPainter.paintBackground(
                    binding.moreOverlay,
                    R.color.grey_1_alpha50
                )
                // Shows how many users exceed maxShownMembers; 15 users with a maximum of 11 gives
                // "4+".
                binding.moreCountTextview.text =
                    String.format("%d+", users.size - model.maxShownMembers)

                binding.moreOverlay.setOnClickListener {
                    openMembersList(users)
                }
                binding.seeAllButton.setOnClickListener {
                    openMembersList(users)
                }
            } else {
                removeViews(binding.moreOverlay)
            }

            viewPost(rootView) {
            }
        }
        // Reached by both modes, so a second populate returns at the top.
        populated = true
    }

    fun showAllAvatars() {
        for (avatarView in avatarViews) {
            showViews(avatarView)
        }
    }

    /**
     * The title may contain HTML markup, rendered through Html.fromHtml; a null title keeps the
     * existing text.
     */
    private fun bindTitle(title: String?) {
        if (title != null) {
            binding.faceTitleTextview.text = Html.fromHtml(title)
        }

        ColorPainter.paint(binding.locImageview, R.color.grey_4)

        binding.actionButton.setOnClickListener {
        }
    }

    /**
     * Avatar slots in use: fewer than 6 users gives 6, 6 to 11 gives the count itself, and more
     * than 11 gives 11. For example, 4 users give 6, 9 give 9 and 20 give 11.
     */
    val avatarCount: Int
        get() {
            return if (model.cardModel.users.size < 6) {
                6
            } else if (model.cardModel.users.size <= 11) {
                model.cardModel.users.size
            } else {
                11
            }
        }

    override fun onPopulateView() {
        populate()
    }

    override fun onRenderLayout() {

    }

    /**
     * Handles a tap or autoplay. A tap on the already selected avatar opens its profile; any other
     * tap makes it the selection and arranges the others around it.
     */
    fun onAvatarClicked(imageView: AsyncCircularImageView?, memberData: MemberData?) {
        if (pulseCount < PULSE_DISPLAY_CAP) {
            pulseCount++
            if (pulseCount == PULSE_DISPLAY_CAP) {
                AppModel.getInstance().disablePulse()
                removeViews(binding.pulseLayout)
            }
        }

        // Capture the current centers of the avatars.
        if (avatarPositions.isEmpty()) {
            avatarPositions.clear()
            for (avatarView in avatarViews) {
                val position = PointF()
                if (avatarView != null) {
                    // The center is the view's x plus half its measured width, with the halving
                    // done in whole pixels.
                    position.x = avatarView.x + (avatarView.measuredWidth / 2)
                    position.y = avatarView.y + (avatarView.measuredHeight / 2)
                }
                avatarPositions.add(position)
            }
        }

        // Compares by reference; invite placeholders and empty members never open a profile.
        if (imageView === selectedAvatar) {
            if (memberData != null && !memberData.isInvitePlaceholder && memberData.isNotEmpty) {
                Timber.d("Launching Member Profile %s", memberData.id)
                FragmentNavigator.showFragment(ProfileFragment.createForUser(memberData.id))
            }
        } else {
            selectedAvatar = imageView

            // All avatars in use are shown again a short moment later, which brings back any
            // placeholder that populate had hidden.
            runAfterDelay(AVATAR_DISPLAY_DELAY.toLong()) { avatarViews.take(avatarCount).forEach { showViews(it) } }

            removeViews(binding.faceTitleTextview)
            removeViews(binding.moreOverlay)

            // The non-selected avatars take detail positions in order through pos, which advances
            // only for them.
            val profilePositions = FaceExploreConfig.getDetailPositions(avatarCount)
            // Shuffles the backing list in place, which randomizes which avatar takes which detail
            // slot and changes index order for every later use of avatarViews.
            avatarViews.subList(0, avatarCount).shuffle()

            animators.clear()
            var pos = 0
            for (i in 0 until avatarCount) {
                val avatarImageView = avatarViews[i]

                var xPos = 0f
                var yPos = 0f

                if (avatarImageView === imageView) {
                    // The selected face is centered horizontally at 21% of the card height, for
                    // example at (540, 126) on a 1080 by 600 card.
                    xPos = rootView.measuredWidth * 0.5f
                    yPos = rootView.measuredHeight * 0.21f
                } else {
                    // Integer math comes before the float conversion; width 1080 at 25% gives 270.
                    xPos = (rootView.measuredWidth * profilePositions[pos][0] / 100).toFloat()
                    yPos = (rootView.measuredHeight * profilePositions[pos][1] / 100).toFloat()
                    pos++
                }
                animateAvatarTo(avatarImageView, xPos, yPos)
            }

            // Center the pulseLayout horizontally above the selected member
            if (AppModel.getInstance().shouldShowPulse()) {
                // The pulse sits above the centered selection, pulled up by half its own width
                // through a negative top margin.
                val margin = binding.pulseLayout.measuredWidth / 2
                val params = binding.pulseLayout.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(0, margin * -1, 0, 0)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
                binding.pulseLayout.layoutParams = params
            }

            playAnimations()
        }
    }

    /**
     * Plays every queued animator together over 250 ms. The list is not cleared here, so callers
     * clear it before queuing the next set. The listener hides the detail texts, location, pulse
     * and action button when the move starts, and rebuilds them from selectedAvatar when it ends.
     */
    fun playAnimations() {
        val allAnimators = animators.toTypedArray()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(*allAnimators)
        animatorSet.duration = 250
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                removeViews(
                    binding.nameTextview,
                    binding.jobTextview,
                    binding.locImageview,
                    binding.locTextview,
                    binding.bioTextview
                )
                if (AppModel.getInstance().shouldShowPulse()) {
                    removeViews(binding.pulseLayout)
                }
                // Hide the action button during the animation
                removeViews(binding.actionButton)
            }

            override fun onAnimationEnd(animation: Animator) {
                // The location views stay hidden here; they return only through the detail branch
                // below.
                showViews(
                    binding.nameTextview,
                    binding.jobTextview,
                    binding.bioTextview
                )

                // Check if the "View All" should be shown again.
                if (selectedAvatar == null && model.shouldShowMoreMembers()) {
                    // The overlay takes the coordinates of the last entry in avatarViews.
                    binding.moreOverlay.x = avatarViews.last()?.x ?: 0f
                    binding.moreOverlay.y = avatarViews.last()?.y ?: 0f
                    showViews(binding.moreOverlay)
                } else {
                    removeViews(binding.moreOverlay)

                    if (selectedAvatar != null) {
                        // Get the memberData from the avatarImageView
                        val memberData = selectedAvatar!!.tag as MemberData

                        // Show the invite layout for placeholder or empty members
                        if (memberData.isInvitePlaceholder || memberData.isEmpty) {

                            // Display the Invite Layout
                            removeViews(binding.detailLayout)
                            if (User.current().canNetworkInvite()) {
                                showViews(binding.inviteLayout)
                                binding.inviteTitleTextview.text = model.cardModel.prompt.inviteTitle
                                binding.inviteDescriptionTextview.text = model.cardModel.prompt.inviteDescription

                                // Ensure the Invite Background is adjusted with a colour from the network theme
                                binding.inviteButton.backgroundTintList =
                                    ColorStateList.valueOf(
                                        Network.current().theme.buttonColor.get(binding.inviteButton)
                                    )

                                binding.inviteButton.setTextColor(Network.current().theme.textOnButtonColor)
                                binding.inviteButton.setOnClickListener {
                                }
                            }
                        } else {
                            // Display the Detail Layout
                            showViews(binding.detailLayout)
                            removeViews(binding.inviteLayout)

                            // Set content into the view
                            binding.nameTextview.text = MemberUtil.getFullName(memberData)

                            binding.nameTextview.setOnClickListener {
                                FragmentNavigator.showFragment(ProfileFragment.createForUser(memberData.id))
                            }
                            binding.jobTextview.text = memberData.getAttributionTitle(model.cardModel.contextSpace).get(binding.root.context)
                            binding.jobTextview.visible()

                            // The location shows only when it is non-blank and the LOCATION flag
                            // is on; otherwise its text is cleared as well.
                            if (StringUtils.isBlank(memberData.location) || !Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
                                removeViews(binding.locImageview, binding.locTextview)
                                binding.locTextview.text = ""
                            } else {
                                showViews(binding.locImageview, binding.locTextview)
                                binding.locTextview.text = memberData.location
                            }
                            binding.bioTextview.text = memberData.miniBio

                            // Add "See All" button only when not invite layout
                            if (model.shouldShowMoreMembers()) {
                                showViews(binding.seeAllButton)
                            }
                        }
                    }
                }

                // Show the pulse again
                if (AppModel.getInstance().shouldShowPulse()) {
                    showViews(binding.pulseLayout)
                }

                // Update the Action Button
                if (selectedAvatar != null) {
                    val memberData = selectedAvatar!!.tag as MemberData
                    selectedAvatar?.let { updateFollowState(memberData, it) }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animatorSet.start()
    }

    /**
     * Picks one of three states: followed with private chat shows "chat" on a transparent button
     * with a 4dp ring on the avatar; followed without it shows "following" on white with no ring;
     * not followed shows "follow" on transparent with no ring. The button is made visible first in
     * every case.
     */
    fun updateFollowState(memberData: MemberData?, imageView: AsyncCircularImageView) {
        showViews(binding.actionButton)
        if (User.current().hasFollowedMember(memberData)) {
            // Show chat when private chat is enabled for this member
            if (User.current().isPrivateChatEnabled(memberData!!)) {
                binding.actionButton.setText(R.string.chat)
                ColorPainter.paintBackground(
                    binding.actionButton,
                    R.color.transparent
                )
                imageView.setBorderWidth(dimenFor(R.dimen.pixel_4dp))
            } else {
                binding.actionButton.setText(R.string.following)
                ColorPainter.paintBackground(
                    binding.actionButton,
                    R.color.white
                )
                imageView.setBorderWidth(0)
            }
        } else {
            binding.actionButton.setText(R.string.follow)
            ColorPainter.paintBackground(
                binding.actionButton,
                R.color.transparent
            )
            imageView.setBorderWidth(0)
        }
    }

    /**
     * Opens the full user list passed in, not only the shown avatars, under the card title.
     */
    fun openMembersList(variableMembers: List<MemberData>) {
        val profilesList = MemberList(variableMembers)
        FragmentNavigator.showFragment(
            GeneralMembersListFragment.fromPreFetchedList(
                profilesList,
                model.cardModel.prompt.getTitleWithFallback().get(this)
            )
        )
    }

    /**
     * Queues, but does not start, x and y animators that bring the view's center to (x, y) by
     * subtracting half its measured size. A center of (540, 126) for a 180 px avatar gives a
     * top-left of (450, 36).
     */
    fun animateAvatarTo(view: View?, x: Float, y: Float) {
        val finalX = (x - ((view?.measuredWidth ?: 0) / 2))
        val finalY = (y - ((view?.measuredHeight ?: 0) / 2))
        val animatorX: ObjectAnimator = ObjectAnimator.ofFloat(view, "x", finalX)
        val animatorY: ObjectAnimator = ObjectAnimator.ofFloat(view, "y", finalY)
        // This is the component's shared list, so the animators land where playAnimations reads
        // them.
        val animators: ArrayList<ObjectAnimator> = animators
        animators.add(animatorX)
        animators.add(animatorY)
    }

    /**
     * Binds one page per member in list mode; details and follow controls are drawn only for the
     * item at the layout manager's currentPosition.
     */
    inner class HorizontalFaceListAdapter(
        private val mMembers: List<MemberData>, private val layoutManager: FacesSnappyLinearLayoutManager
    ) : RecyclerView.Adapter<ViewHolder>() {

        /**
         * The screen width is read once, when the adapter is created.
         */
        private val screenWidth = Config.getScreenWidth()

        fun dismissLoadingAndRefresh() {
            LoadingDialog.close()
            notifyDataSetChanged()
        }

        /**
         * Reads the member at the layout manager's current position rather than the holder's own,
         * so it suits only the holder at that position; both callers pass that holder.
         */
        private fun bindFollowState(holder: ViewHolder) {
            val memberData = mMembers[layoutManager.currentPosition]
            if (User.current().hasFollowedMember(memberData)) {
                showViews(holder.b.followedImageView)

                if (User.current().isPrivateChatEnabled(memberData)) {
                    holder.b.actionTextview.setText(R.string.chat)
                    holder.b.actionTextview.width =
                        dimenFor(R.dimen.pixel_90dp)
                    ColorPainter.paintBackground(
                        holder.b.followLayout,
                        R.color.transparent
                    )
                    holder.b.actionImageview.visible()
                    holder.b.actionImageview.setImageResource(R.drawable.chat_add_fill_24)
                    holder.b.avatarImageView.borderWidth =
                        dimenFor(R.dimen.pixel_4dp)
                } else {
                    holder.b.actionTextview.setText(R.string.following)
                    // "Following" gets a 160dp label with no icon, while the other states use 90dp
                    // with an icon.
                    holder.b.actionTextview.width =
                        dimenFor(R.dimen.pixel_160dp)
                    ColorPainter.paintBackground(
                        holder.b.followLayout,
                        R.color.white
                    )
                    holder.b.actionImageview.gone()
                    holder.b.avatarImageView.borderWidth = 0
                }
            } else {
                removeViews(holder.b.followedImageView)
                holder.b.actionTextview.setTextRes(R.string.follow)
                holder.b.actionTextview.width =
                    dimenFor(R.dimen.pixel_90dp)
                ColorPainter.paintBackground(
                    holder.b.followLayout,
                    R.color.transparent
                )
                holder.b.actionImageview.visible()
                holder.b.actionImageview.setImageResource(R.drawable.star_24)
                holder.b.avatarImageView.borderWidth = 0
            }
            holder.b.followedImageView.setOnClickListener {
            }
            holder.b.followLayout.setOnClickListener {
            }
        }

        fun handlePrivateChatToggle(holder: ViewHolder) {
            bindFollowState(holder)
        }

        /**
         * Each item is half the screen wide. The first gets a quarter-screen left margin and the
         * last a quarter-screen right margin, so either can sit centered; on a 1080 px screen the
         * first item spans 270 to 810. With a single item, position 0 matches first, so only the
         * left margin is set.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // width of view is half of the screen size
            val params: ViewGroup.MarginLayoutParams = RecyclerView.LayoutParams(
                screenWidth / 2, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // center the first and last views with the parent
            when (position) {
                0 -> {
                    params.setMargins(screenWidth / 4, 0, 0, 0)
                }

                itemCount - 1 -> {
                    params.setMargins(0, 0, screenWidth / 4, 0)
                }

                else -> {
                    params.setMargins(0, 0, 0, 0)
                }
            }
            holder.itemView.layoutParams = params
            val memberData = mMembers[position]

            holder.b.avatarImageView.load(memberData.avatarUrl)

            // Display user info when the view is selected
            if (layoutManager.currentPosition == position) {
                showViews(holder.b.detailLayout, holder.b.followLayout)
                holder.b.nameTextview.text = MemberUtil.getFullName(memberData)
                holder.b.jobTextview.visible()
                holder.b.jobTextview.text = memberData.getAttributionTitle(model.cardModel.contextSpace).get(holder.b.root.context)
                // Here the location row depends only on the feature flag, even when the location
                // text is blank.
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
                    showViews(holder.b.locLayout)
                    holder.b.locTextview.text = memberData.location
                } else {
                    removeViews(holder.b.locLayout)
                }
                holder.b.avatarImageView.setOnClickListener {
                    FragmentNavigator.showFragment(ProfileFragment.createForUser(memberData.id))
                }
                holder.b.bioTextview.text = memberData.miniBio
                bindFollowState(holder)
            } else {
                removeViews(
                    holder.b.detailLayout,
                    holder.b.followedImageView,
                    holder.b.followLayout
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = HorizontalFaceItemBinding.inflate(inflater, parent, false)
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return mMembers.size
        }
    }

    /**
     * Holds the item binding used by the adapter and the private-chat refresh.
     */
    inner class ViewHolder(val b: HorizontalFaceItemBinding) : RecyclerView.ViewHolder(b.root)

    /**
     * Tracks the centered item as currentPosition, derived from fling velocity, and smooth-scrolls
     * targets so their left edge lands a quarter screen in.
     */
    inner class FacesSnappyLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean, onChangePosition: MNConsumer<Int>?) : SnappyLinearLayoutManager(
        context, orientation, reverseLayout
    ) {
        /**
         * Only horizontal flings update it; it starts at 0.
         */
        var currentPosition = 0

        var onChangePosition: MNConsumer<Int>? = onChangePosition
        private val decelerationCoefficient: Double

        init {
            // density * gravity * inches per meter * 160 dpi * friction
            this.decelerationCoefficient = context.resources.displayMetrics.density *
                (SensorManager.GRAVITY_EARTH * INCH_PER_METER) * 160.0f * FRICTION
        }

        override fun getPositionForVelocity(velocityX: Int, velocityY: Int): Int {
            // With no children, position 0 is returned and the callback is not fired.
            if (childCount == 0) {
                return 0
            }
            if (orientation == RecyclerView.HORIZONTAL) {
                // Get the current view
                val currentView = getChildAt(if (childCount == 3 || (getChildAt(0)?.left ?: 0) < 0) 1 else 0)

                val res = currentView?.let {
                    computeFlingPosition(
                        velocityX,
                        getChildAt(if (childCount == 3 || (getChildAt(0)?.left ?: 0) < 0) 1 else 0)?.width ?: 0,
                        getPosition(it)
                    )
                }

                if (res != null) {
                    currentPosition = res.toInt()
                }

                // Fires after every horizontal fling, even when the position did not change, which
                // causes a full rebind.
                this.onChangePosition?.accept(currentPosition)

                return currentPosition
            } else {
                // RecyclerView.VERTICAL
                val currentView = getChildAt(0)
                if (currentView != null) {
                    return computeFlingPosition(velocityY, getChildAt(0)?.height ?: 0, getPosition(currentView))
                }
            }
            return 0
        }

        /**
         * Estimates the target position from the fling velocity using a spline deceleration model.
         */
        private fun computeFlingPosition(velocity: Int, itemSize: Int, childPos: Int): Int {
            // With scroll friction 0.015, density 3 and velocity 3000 px/s: friction times
            // coefficient is about 2335, the log term is ln(1050 / 2335) ≈ −0.799, and the
            // distance is about 2335 × e^(1.736 × −0.799) ≈ 583 px. A velocity of 0 makes the log
            // −∞ and the distance 0, so the result is childPos.
            val splineFlingDistance =
                ln(abs(velocity.toDouble()) * INFLEXION / (ViewConfiguration.getScrollFriction() * decelerationCoefficient))
            val distance = ViewConfiguration.getScrollFriction() * decelerationCoefficient * exp(
                (DECELERATION_RATE / (DECELERATION_RATE - 1.0)) * splineFlingDistance
            )
            // Both directions round toward childPos and clamp to 0..itemCount−1. With 540 px
            // items, 583 px is 1.08 items: forward from 2 gives 3, and backward gives ceil(0.92) =
            // 1.
            return if (velocity < 0) {
                max(
                    ceil(childPos.toFloat() - distance / itemSize.toFloat()),
                    0.0
                ).toInt()
            } else {
                min(
                    distance / itemSize + childPos,
                    (itemCount - 1).toDouble()
                ).toInt()
            }
        }

        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
            val scroller: RecyclerView.SmoothScroller =
                object : LinearSmoothScroller(recyclerView.context) {
                    override fun getVerticalSnapPreference(): Int {
                        return SNAP_TO_START
                    }

                    override fun getHorizontalSnapPreference(): Int {
                        return SNAP_TO_START
                    }

                    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                        return this@FacesSnappyLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
                    }

                    // Uses deceleration timing over the straight-line distance; dx and dy are
                    // negated because they measure how far the view must move, while the action
                    // scrolls the content.
                    override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
                        val dx = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
                        val dy = calculateDyToMakeVisible(targetView, verticalSnapPreference)
                        val distance = sqrt((dx * dx + dy * dy).toDouble()).toInt()
                        val time = calculateTimeForDeceleration(distance)
                        if (time > 0) {
                            action.update(-dx, -dy, time, mDecelerateInterpolator)
                        }
                    }

                    // Includes the item's margins in its extent, so the margined first item also
                    // aligns correctly.
                    override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
                        val layoutManager = layoutManager
                        if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
                            return 0
                        }
                        val params = view.layoutParams as RecyclerView.LayoutParams
                        val left = layoutManager.getDecoratedLeft(view) - params.leftMargin
                        val right = layoutManager.getDecoratedRight(view) + params.rightMargin
                        // The fit window starts a quarter screen in, so SNAP_TO_START puts the
                        // item's left edge at screenWidth/4, which centers a half-screen item.
                        val start = layoutManager.paddingLeft + Config.getScreenWidth() / 4
                        val end = layoutManager.width - layoutManager.paddingRight
                        return calculateDtToFit(left, right, start, end, snapPreference)
                    }
                }
            scroller.targetPosition = position
            startSmoothScroll(scroller)
        }
    }
}
