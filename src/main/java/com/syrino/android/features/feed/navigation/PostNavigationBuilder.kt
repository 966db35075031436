package com.syrino.android.features.feed.navigation

import app.callbacks5.NavigationAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PostData
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber

/**
 * Opens a post: fetched by id when only the id is known, its space loaded when needed, then shown
 * in the post detail screen, or in the course viewer for course material.
 */
class PostNavigationBuilder : NavigationBuilder<PostNavigationBuilder>()
{
  private var postId: Long = -1L

  /** The post being opened; filled by the fetch when only the id was given. */
  var postCard: PostCard? = null

  /** The post being opened, once it is known. */
  val draft: PostCard get() = postCard ?: PostCard.create(PostData())

  var skipAccessCheck = false
    private set

  private var startNewComment = false
  private var scrollToCommentId = -1L
  private var scrollToCourseMaterial = false
  private var forceRefreshCourse = false
  private var instanceIndex = ""

  fun withPostId(postId: Long): PostNavigationBuilder = apply { this.postId = postId }

  fun withPostCard(postCard: PostCard): PostNavigationBuilder = apply {
    this.postCard = postCard
    postId = postCard.postId
  }

  fun withStartNewComment(): PostNavigationBuilder = apply { startNewComment = true }

  fun withScrollToCommentId(commentId: Long): PostNavigationBuilder = apply { scrollToCommentId = commentId }

  fun withScrollToCourseMaterial(): PostNavigationBuilder = apply { scrollToCourseMaterial = true }

  /** With a forced refresh the post is fetched again even when a card was given. */
  fun withForceRefreshCourse(force: Boolean): PostNavigationBuilder = apply { forceRefreshCourse = force }

  /** Which occurrence of a recurring event to show. */
  fun withInstanceIndex(index: String): PostNavigationBuilder = apply { instanceIndex = index }

  fun withSkipAccessCheck(skip: Boolean): PostNavigationBuilder = apply { skipAccessCheck = skip }

  override fun loadDependenciesAndLaunch()
  {
    val card = postCard
    if (card != null && !forceRefreshCourse)
    {
      continueNavigation()
      return
    }

    if (postId < 0)
    {
      Timber.w("Post navigation without a post")
      onFailure(CommandError.genericError())
      return
    }

    com.syrino.android.features.feed.models.Feed.refreshPostCard(
      postId,
      "",
      app.callbacks9.ConsumerAction(this, MNAction { continueNavigation() }, 5) as MNConsumer<PostCard>,
      app.callbacks.CardClickListener(this, 8) as MNConsumer<CommandError>
    )
  }

  /** Opens the post once it and, when needed, its space are loaded. */
  fun continueNavigation()
  {
    NavigationAction(this, 2).run()
  }

  fun openNonCoursePost()
  {
    val card = draft
    val handler = FragmentNavigator.getCurrentFragment()
    if (card is EventCard && handler != null && instanceIndex.isNotBlank() && card.instanceIndex != instanceIndex)
    {
      // The requested occurrence is loaded before the event opens.
      val index = instanceIndex
      instanceIndex = ""
      card.event.fetchInstance(
        handler,
        index,
        MNAction { openNonCoursePost() },
        app.callbacks.CardClickListener(this, 8) as MNConsumer<CommandError>)
      return
    }

    val fragment = when
    {
      scrollToCommentId > -1L -> PostDetailFragment.create(card, scrollToCommentId)
      else -> PostDetailFragment.create(card, startNewComment)
    }
    LoadingDialog.close()
    FragmentNavigator.showFragment(fragment)
    onSuccess()
  }

  fun openPost()
  {
    val card = draft
    if (card is CourseItemCard && !card.isCourseLesson()) // lessons open in the post detail
    {
      LoadingDialog.close()
      FragmentNavigator.showFragment(CourseContentFragment.create(card, scrollToCourseMaterial))
      onSuccess()
    }
    else
    {
      openNonCoursePost()
    }
  }
}
