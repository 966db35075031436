/*
 * Static course helpers that resolve a space by id through SolmeBexHelper.getSpaceById and read or
 * write its course feature. Many methods delegate straight to that feature. The rest build texts
 * for course action and navigation cards from its silo names, decide whether opening a course item
 * goes ahead or shows a locked or join dialog, and refresh a space when a course screen resumes.
 * No state is kept, so every call looks the space up again.
 */
package com.syrino.android.features.course;

import android.annotation.SuppressLint;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.features.api.Course;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.constants.PostPromptType;
import com.syrino.android.data.json.CourseContentTinyData;
import com.syrino.android.data.json.PostData;
import com.syrino.android.data.json.SiloData;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.features.course.screens.CourseContentFragment;
import com.syrino.android.features.course.screens.TableOfContentsFragment;
import com.syrino.android.features.feed.cards.post.course.CourseItemCard;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.DialogHelper;

import app.consumers2.SpaceLoader;

import app.actions2.SolmeBexHelper;

import consumers.IndexedConsumer;

import java.util.List;

/**
 * Course coursework-specific business logic
 */
@SuppressLint("WrongConstant")
public class CourseHelper
{

  /**
   * Fills the complete-lesson template with the singular name for the lesson's kind: the section
   * name when its prompt type is a section, the lesson name otherwise.
   */
  public static MNString getActionCardButtonText(long spaceId, PostData lesson)
  {
    String lessonPart = getPostSiloName(spaceId, lesson, SiloData.SiloPart.SINGULAR);
    return MNString.fromStringRes(R.string.complete_lesson_template, lessonPart);
  }

  /**
   * Precedence: hosts and moderators always get the move-on template. Otherwise a completed item
   * gets the lesson-complete template if it is a lesson, and empty text if not. An incomplete
   * lesson is then chosen by its completion criterion. Example: a plain member on an incomplete
   * lesson with criterion "video" gets the video template filled with the space's singular lesson
   * name. The completed branch names the card's own post; the others name the lesson argument.
   */
  public static MNString getActionCardTitle(long spaceId, CourseItemCard courseItemCard, PostData lesson)
  {
    SolmeBex solmeBex = SolmeBexHelper.getSpaceById(spaceId);

    if (solmeBex.isHostOrModerator())
    {
      String lessonPart = getPostSiloName(spaceId, lesson, SiloData.SiloPart.SINGULAR);
      return MNString.fromStringRes(R.string.lets_move_on_lesson_template, lessonPart);
    }

    if (isCompleted(spaceId, courseItemCard.getPostId()))
    {
      if (courseItemCard.isCourseLesson())
      {
        String lessonPart = getPostSiloName(spaceId, courseItemCard.getPost(), SiloData.SiloPart.SINGULAR);
        return MNString.fromStringRes(R.string.nice_work_lesson_complete_template, lessonPart);
      }
      else
      {
        return MNString.EMPTY;
      }
    }

    if (courseItemCard.isCourseLesson())
    {
      // show different message based on completion criteria
      switch (courseItemCard.getCompletionCriteria())
      {
        // The criteria "visited" and "none" produce empty text.
        case "visited":
        case "none":
          return MNString.EMPTY;
        case "video":
          // Always uses the lesson silo name, even when the post is a section.
          String videoPart = getLessonSiloName(spaceId, SiloData.SiloPart.SINGULAR);
          return MNString.fromStringRes(R.string.complete_lesson_video_template, videoPart);
        // Any unrecognised criterion gets the same text as "button".
        case "button":
        default:
          String lessonPart = getPostSiloName(spaceId, lesson, SiloData.SiloPart.SINGULAR);
          return MNString.fromStringRes(R.string.ready_to_move_on_lesson_template, lessonPart);
      }
    }
    else
    {
      return MNString.EMPTY;
    }
  }

  public static MNString getNavigationCardCompletionMessage(long spaceId, PostData parentPost)
  {
    // Names the parent post's kind, section or lesson, in the reached-last message.
    return MNString.fromStringRes(R.string.reached_last_coursework_template, getPostSiloName(spaceId, parentPost, SiloData.SiloPart.SINGULAR));
  }

  public static String getPostSiloName(long spaceId, PostData post, SiloData.SiloPart siloPart)
  {
    return getPostSiloName(spaceId, post.promptType, siloPart);
  }

  public static void handleCourseworkNavigation(long spaceId, long postId, String postName)
  {
    // Uses no-op success and error callbacks, so the caller gets no signal about the outcome.
    handleCourseworkNavigation(spaceId, postId, postName, RxUtil.getEmptyAction(), RxUtil.getEmptyConsumer());
  }

  public static boolean hasNewCoursework(long spaceId)
  {
    // The && short-circuits, so getCourseFeature is reached only for spaces that have a course;
    // spaces without one report false.
    return SolmeBexHelper.getSpaceById(spaceId).getHasCourse() && SolmeBexHelper.getSpaceById(spaceId).getCourseFeature().getHasNewCoursework();
  }

  public static void refreshCourseAfterAppResume(MBFragment fragment, PostCard postCard)
  {
    // Only these three course screens trigger a refresh, and only for posts that are course items;
    // any other fragment or post is ignored.
    boolean isCoursePage = fragment instanceof TableOfContentsFragment
        || fragment instanceof CourseContentFragment
        || fragment instanceof PostDetailFragment;

    if (isCoursePage && postCard.isCourseItem())
    {
      // Refreshes the space that owns the post, which can differ from the current one; errors go
      // to an empty consumer and are dropped.
      SpaceLoader.refreshSpace(SolmeBex.Companion, fragment, postCard.getOwningSpaceId(), (MNConsumer) new IndexedConsumer(fragment, 3), RxUtil.getEmptyConsumer());
    }
  }

  public static void setHasNewCoursework(long spaceId, boolean hasNewCoursework)
  {
    SolmeBex space = SolmeBexHelper.getSpaceById(spaceId);

    // Spaces without a course are left unchanged, with no error.
    if (space.getHasCourse())
    {
      space.getCourseFeature().setHasNewCoursework(hasNewCoursework);
    }
  }

  public static String getPostSiloName(long spaceId, String promptType, SiloData.SiloPart siloPart)
  {
    // Section prompt types use the section silo; every other prompt type, including unknown ones,
    // uses the lesson silo.
    return PostPromptType.Companion.isSection(promptType) ? getSectionSiloName(spaceId, siloPart) : getLessonSiloName(spaceId, siloPart);
  }

  /**
   * Members may proceed, and so may anyone else on a preview-enabled post; a locked post then
   * shows the locked dialog instead of opening. onSuccess is invoked directly in the locked and
   * join branches although nothing opens there, so it signals that handling finished. onError is
   * only handed to ContentController.
   */
  public static void handleCourseworkNavigation(long spaceId, long postId, String postName, MNAction onSuccess, MNConsumer<CommandError> onError)
  {
    SolmeBex solmeBex = SolmeBexHelper.getSpaceById(spaceId);
    Course<?> course = solmeBex.getCourseFeature();

    if (solmeBex.isMember() || course.isPreviewEnabled(postId))
    {
      if (isLocked(spaceId, postId))
      {
        DialogHelper.showItemLockedDialog(spaceId, postId, postName);
        MNCallback.safeInvoke(onSuccess);
      }
      else
      {
        ContentController.selectPostId(postId)
            .withSuccessHandler(onSuccess)
            .withErrorHandler(onError)
            .go();
      }
    }
    else
    {
      // Non-members on a post without preview get the join popup for the space.
      DialogHelper.showCourseJoinPopup(solmeBex);
      MNCallback.safeInvoke(onSuccess);
    }
  }

  public static String getCourseContentSiloName(long spaceId, SiloData.SiloPart siloPart)
  {
    return SolmeBexHelper.getSpaceById(spaceId).getCourseFeature().getCourseContentSiloPart(siloPart);
  }

  public static String getInstructorSiloName(long spaceId, SiloData.SiloPart siloPart)
  {
    return SolmeBexHelper.getSpaceById(spaceId).getCourseFeature().getInstructorSiloPart(siloPart);
  }

  public static String getLessonSiloName(long spaceId, SiloData.SiloPart siloPart)
  {
    return SolmeBexHelper.getSpaceById(spaceId).getCourseFeature().getLessonSiloPart(siloPart);
  }

  public static List<CourseContentTinyData> getPostChildren(long spaceId, long postId)
  {
    return SolmeBexHelper.getSpaceById(spaceId).getCourseFeature().getPostChildren(postId);
  }

  public static String getPostUnlockDate(long spaceId, long postId)
  {
    return SolmeBexHelper.getSpaceById(spaceId).getCourseFeature().getPostUnlockDate(postId);
  }

  public static int getProgress(long spaceId, long postId)
  {
    return SolmeBexHelper.getSpaceById(spaceId).getCourseFeature().getProgress(postId);
  }

  public static String getSectionSiloName(long spaceId, SiloData.SiloPart siloPart)
  {
    return SolmeBexHelper.getSpaceById(spaceId).getCourseFeature().getSectionSiloPart(siloPart);
  }

  public static String getStudentSiloName(long spaceId, SiloData.SiloPart siloPart)
  {
    return SolmeBexHelper.getSpaceById(spaceId).getCourseFeature().getStudentSiloPart(siloPart);
  }

  public static boolean isCompleted(long spaceId, long postId)
  {
    return SolmeBexHelper.getSpaceById(spaceId).getCourseFeature().isCompleted(postId);
  }

  /**
   * The same lock check handleCourseworkNavigation uses to choose the locked dialog over opening
   * the post.
   */
  public static boolean isLocked(long spaceId, long postId)
  {
    return SolmeBexHelper.getSpaceById(spaceId).getCourseFeature().isLocked(postId);
  }

  public static boolean isPostTimeUnlock(long spaceId, long postId)
  {
    return SolmeBexHelper.getSpaceById(spaceId).getCourseFeature().isPostTimeUnlock(postId);
  }

}
