/*
 * Shows a course overview or section card as a scrolling detail screen. create packs the card and
 * an auto-scroll flag into arguments, and onCreateView reads them back and looks up the owning
 * space. onSetupComponents builds a title header and a body container holding attribution, the
 * title text and the HTML article, and for sections a divider plus a placeholder that loadChildren
 * swaps for lesson previews. Space members get an extra lessons container and a "viewed" progress
 * mark, while non-members have loadChildren called directly. A completed video result reruns
 * loadChildren, and an update-view intent rebuilds the whole screen.
 */
package com.syrino.android.features.course.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import actions.ProgressAction;
import actions.RefreshAction;

import attribution.AttributionClickHandler;

import clicks.DataClickListener;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNDebouncer;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.json.CourseContentTinyData;
import com.syrino.android.data.json.SiloData;
import com.syrino.android.data.models.User;
import com.syrino.android.data.models.VideoStatus;
import com.syrino.android.features.content.shared.AttributionComponent;
import com.syrino.android.features.content.shared.AttributionModel;
import com.syrino.android.features.course.CourseHelper;
import com.syrino.android.features.detail.components.PostNavigationCardComponent;
import com.syrino.android.features.detail.components.PostNavigationCardModel;
import com.syrino.android.features.detail.components.PostPreviewCardComponent;
import com.syrino.android.features.detail.components.PostPreviewCardModel;
import com.syrino.android.features.feed.cards.post.course.CourseItemCard;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.components.ContainerComponent;
import com.syrino.android.ui.components.DividerComponent;
import com.syrino.android.ui.components.HtmlComponent;
import com.syrino.android.ui.components.HtmlModel;
import com.syrino.android.ui.components.PlaceholderComponent;
import com.syrino.android.ui.components.TextComponent;
import com.syrino.android.ui.components.TextModel;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.fragments.component.FullComponentFragment;

import course.CourseMoreClickHandler;
import course.CourseScrollRunnable;

import errors.ErrorConsumer;

import icons.Icons;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import posts.MorePostsConsumer;

import progress.ProgressErrorConsumer;

import app.navigation.DisabledSpaces;

import app.actions2.SolmeBexHelper;

import video.OpenVideoHandler;

public class CourseContentFragment extends FullComponentFragment implements DisableSpaceContext
{
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Compared with the request key in onFragmentResult; while it is blank, every fragment result
     * is ignored.
     */
    public String          resultKey;
    public boolean         autoScroll;

    public CourseItemCard  card;
    public SolmeBex       space;

    /**
     * Created in onSetupComponents; loadChildren later replaces childrenPlaceholder inside it, so
     * it must exist before loadChildren runs.
     */
    public ContainerComponent           bodyContainer;
    public ContainerComponent           lessonsContainer;
    public DividerComponent             sectionDivider;
    /**
     * Only created for section cards; for an overview it stays null, and loadChildren touches it
     * only in its section branch.
     */
    public PlaceholderComponent         childrenPlaceholder;
    public PlaceholderComponent         loadingPlaceholder;
    public PostNavigationCardComponent  navigationCard;
    public PlaceholderComponent         navigationCardSlot = new PlaceholderComponent();
    public String                       accessCode;
    /** Where the delayed auto-scroll of a section goes: the divider above its lessons. */
    public com.syrino.android.ui.components.todo_base.BaseComponent scrollTarget;

    /**
     * Raw list of the section's rendered children: a header, then either one preview per lesson or
     * a single "no lessons" text, then a trailing divider.
     */
    public ArrayList childComponents = new ArrayList<>();

    public TitleModel             titleModel             = TitleModel.createFor(this);
    public AttributionModel       attributionModel       = new AttributionModel();
    public TextModel              textModel              = new TextModel();
    public HtmlModel              htmlModel              = new HtmlModel();
    public PostNavigationCardModel navigationCardModel   = new PostNavigationCardModel();

    /**
     * Throws IllegalArgumentException for any card that is neither a course overview nor a course
     * section.
     */
    public static CourseContentFragment create(CourseItemCard card, boolean autoScroll)
    {
        if(!card.isCourseOverview() && !card.isCourseSection())
            throw new IllegalArgumentException("Card type not supported by this fragment");

        Bundle args = new Bundle();

        args.putSerializable("card", card);
        // Stored as a Serializable Boolean so onCreateView can read it back with the same
        // getSerializable call and a cast.
        args.putSerializable("autoscroll", autoScroll);

        CourseContentFragment fragment = new CourseContentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if(getArguments() != null)
        {
            if(getArguments().containsKey("card"))
                card = (CourseItemCard) getArguments().getSerializable("card");

            if(getArguments().containsKey("autoscroll"))
                autoScroll = (Boolean) getArguments().getSerializable("autoscroll");
        }

        // Needs a non-null card, so the arguments must carry one; if they do not, card stays null
        // and this call throws NullPointerException.
        space = SolmeBexHelper.getSpaceById(card.getOwningSpaceId());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Fills the title, attribution, text and HTML models from the card and marks each dirty so
     * bound components redraw. onSetupComponents calls it before building components, and it runs
     * again on every rebuild.
     */
    public final void bindHeader()
    {
        titleModel.setTitle(card.getPostTitle());

        if(User.current().isHostOrModerator())
        {
            // Only hosts and moderators get the more icon; its click handler is wrapped in a
            // debouncer.
            titleModel.setPrimaryRightIcon(R.drawable.more_24, new MNDebouncer().debouncedConsumer(new CourseMoreClickHandler(this)));
        }
        else
        {
            titleModel.removePrimaryRightItem();
        }

        titleModel.markDirty();

        attributionModel.setImageUrls(card.getAttributedUserAvatarUrls());
        // when more then 1 attribution, we should use the string from the card instead of
        // a single user
        if(card.getAttributedUserCount() > 1)
        {
            attributionModel.setTitleText(card.getPost().attributionDisplayNameWithCounts);
        }
        else
        {
            // Swaps in a new model object rather than updating the old one. Because of this,
            // onSetupComponents sets the style and click handler after bindHeader and only then
            // builds the component from the current object.
            attributionModel = AttributionModel.createFromMember(card.getAttributedUser(), space);
        }
        attributionModel.markDirty();

        textModel.setText(card.getPostTitle())
                .markDirty();

        // The share link becomes the base URL for the article HTML, with JavaScript turned on.
        htmlModel.setBaseUrl(card.getShareLink())
                .setJSEnabled(true)
                .setHtml(card.getArticleFullText(getContext()))
                .markDirty();
    }

    /**
     * The parameter named card is a child lesson and hides the card field. Its style comes from
     * the space id and the child id, and renderAndPopulate redraws the preview after the model
     * changes.
     */
    public final void bindPostPreview(CourseContentTinyData card, PostPreviewCardComponent postPreview)
    {
        postPreview.getModel()
                .setPostTitle(card.getTitle())
                .setPostContent(card.getSimpleText())
                .setImageUrl(card.getMainImageUrl())
                .setHasPlayButton(card.isVideo());

        postPreview
                .setOnClickListener(new DataClickListener(this, card, 3))
                .setStyle(PostPreviewCardComponent.determineStyleForCourse(space.getId(), card.getId()));

        postPreview.renderAndPopulate();
    }

    /**
     * Refreshes the card. For a section it either rebuilds childComponents from the cached
     * children or rebinds the existing previews in place. Members also request more posts for the
     * lessons container.
     */
    public final void loadChildren()
    {
        card.refresh(this, new RefreshAction(this, 2), RxUtil.getEmptyConsumer());

        if(card.isCourseSection())
        {
            List<CourseContentTinyData> children = CourseHelper.getPostChildren(space.getId(), card.getPostId());

            // Rebuilds when there are no lessons, when the count differs, or when entry 1 is not a
            // preview, as happens after the "no lessons" text was shown. With 3 lessons and a list
            // of 5 whose entry 1 is a preview, it rebinds instead. get(1) only runs when the sizes
            // match and the list is non-empty, so the list then holds at least 3 entries.
            if(children.isEmpty() || children.size() + 2 != childComponents.size()
                    || !(childComponents.get(1) instanceof PostPreviewCardComponent))
            {
                childComponents.clear();

                TextComponent header = TextComponent.create(
                        resolveString(R.string.lessons_in_section_template,
                                CourseHelper.getLessonSiloName(space.getId(), SiloData.SiloPart.PLURAL),
                                CourseHelper.getSectionSiloName(space.getId(), SiloData.SiloPart.SINGULAR)
                        ),
                        10
                );
                childComponents.add(header);

                if(children.size() > 0)
                {

                    // This loop variable also hides the card field.
                    for (CourseContentTinyData card : children)
                    {
                        PostPreviewCardComponent postPreview = new PostPreviewCardComponent(new PostPreviewCardModel());
                        bindPostPreview(card, postPreview);
                        childComponents.add(postPreview);
                    }
                }
                else
                {
                    TextComponent text = TextComponent.create(
                            resolveString(R.string.no_lessons_available_template,
                                    CourseHelper.getLessonSiloName(space.getId(), SiloData.SiloPart.PLURAL)
                            ),
                            3212544
                    );
                    // Takes the lessons' place, so the list still holds header, one item and
                    // divider.
                    childComponents.add(text);
                }

                // The header and the trailing divider are counted in childComponents. With n
                // lessons the list holds n + 2 items, which the size check above accounts for.
                childComponents.add(DividerComponent.spaceDivider40dp());

                //Replace current child components with new ones
                bodyContainer.replaceChild(childrenPlaceholder, childComponents);
            }
            else
            {
                // The previews sit between the header and the trailing divider, so the lesson at
                // index i is the entry at index i + 1.
                for(int i = 0; i < children.size(); i++)
                {
                    // The cast holds because the size and type checks above sent this branch only
                    // lists laid out as header, previews, divider.
                    PostPreviewCardComponent postPreview = (PostPreviewCardComponent)childComponents.get(i + 1);
                    bindPostPreview(children.get(i), postPreview);
                }
            }
        }

        // Only members fetch more posts. The results go to MorePostsConsumer and failures to
        // ErrorConsumer.
        if(isSpaceMember())
        {
            //Bind lessons into scroll container
            NetworkPresenter.getMorePosts(this, card.getPostId(), new MorePostsConsumer(this, 4), new ErrorConsumer(this, 4));
        }
    }

    /**
     * The result must be a VideoStatus for a matching key; any other type fails the cast with
     * ClassCastException. A completed video reloads the children so their previews reflect the new
     * state.
     */
    @Override
    public void onFragmentResult(@NonNull String requestKey, Serializable result)
    {
        super.onFragmentResult(requestKey, result);
        if (StringUtils.isNotBlank(resultKey) && resultKey.equals(requestKey))
        {
            if (result != null)
            {
                VideoStatus status = (VideoStatus) result;
                if(status.isComplete())
                {
                    loadChildren();
                }
            }
        }
    }

    @Override
    public void onSetupComponents()
    {
        // Runs first so the models hold card data, and so the attribution model has already been
        // replaced, before the styling and components below use them.
        bindHeader();

        //Header
        TitleComponent headerComponent = new TitleComponent(titleModel);
        titleModel
                .setColorStyle(100)
                .setThemeContext(space)
                .setPrimaryLeftAsBack(Icons.BACK);
        headerComponent.attachToFragment(this);

        bodyContainer = ContainerComponent.create()
                .withDefaultHorizontalMargins()
                .withBottomMarginRes(R.dimen.pixel_40dp);

        addBodyComponent(bodyContainer);

        bodyContainer.applyMargins();
        bodyContainer.addChild(DividerComponent.spaceDivider20dp());

        //Create attribution card
        attributionModel
                .setStyle(AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS)
                .setOnClickHandler(new AttributionClickHandler(this, 2));

        // Built from attributionModel after the style and handler are set, so it uses whichever
        // object bindHeader left in the field.
        AttributionComponent attributionComponent = new AttributionComponent(attributionModel);
        bodyContainer.addChild(attributionComponent);

        //Add body for overview
        TextComponent textComponent = new TextComponent(textModel).setStyle(10);
        bodyContainer.addChild(textComponent);

        HtmlComponent htmlComponent = new HtmlComponent(htmlModel)
                .setOpenVideoHandler(new OpenVideoHandler(this, 1));

        bodyContainer.addChild(htmlComponent);

        //Render section specific child components
        if(card.isCourseSection())
        {
            //Add child lesson preview component
            sectionDivider = DividerComponent.lineDividerLightBg();
            bodyContainer.addChild(sectionDivider);
            // Only sections set a scroll target, matching the condition under which the delayed
            // scroll is scheduled.
            scrollTarget = sectionDivider;

            childrenPlaceholder = new PlaceholderComponent(); //Lesson cards get added into this
            childrenPlaceholder.setStyle(0);
            bodyContainer.addChild(childrenPlaceholder);
        }

        //Add container for lessons
        loadingPlaceholder = new PlaceholderComponent()
                                .setStyle(5);

        // Built for everyone but only added to the body for members, with the loading placeholder
        // as its first child.
        lessonsContainer = ContainerComponent.create()
                .setStyle(1)
                .withTopPaddingRes(R.dimen.pixel_24dp)
                .withBottomPaddingRes(R.dimen.pixel_40dp)
                .withLeftPaddingRes(R.dimen.pixel_16dp)
                .withRightPaddingRes(R.dimen.pixel_16dp);

        lessonsContainer.getModel().setLightColor(true);

        if(isSpaceMember())
        {
            addBodyComponent(lessonsContainer);
            lessonsContainer.addChild(loadingPlaceholder);
        }

        withContainerBackgroundColorRes(R.color.white);

        // Delays the section scroll by 300 ms.
        if(autoScroll && card.isCourseSection())
            runWithDelay(new CourseScrollRunnable(this), 300);

        // An empty list makes loadChildren's size check fail, since n + 2 never equals 0, so every
        // fresh setup rebuilds the section children.
        childComponents.clear();

        if(isSpaceMember())
        {
            // For members, loadChildren is not called here; only the "viewed" progress mark is
            // sent, with ProgressAction and ProgressErrorConsumer as its callbacks.
            space.getCourseFeature().markProgress(this, card.getPostId(), "viewed", new ProgressAction(this, 3), new ProgressErrorConsumer(this, 5));
        }
        else
        {
            loadChildren();
        }
    }

    @Override
    public final OwnableSpace getPrimarySpaceContext()
    {
        return DisabledSpaces.disabledSpace(this);
    }

    @Override
    public boolean isPopupNavigation()
    {
        return true;
    }

    @Override
    public void onUpdateFragmentView(@NonNull Intent intent)
    {
        super.onUpdateFragmentView(intent);

        // Rebuilds only when the intent explicitly sets this extra to true; a missing extra counts
        // as false.
        if(intent.getBooleanExtra("Key::update_view", false))
        {
            // Clears the body first so onSetupComponents does not add its components a second
            // time.
            clearBodyComponents();
            onSetupComponents();
        }
    }

    public final boolean isSpaceMember()
    {
        return space.isMember();
    }

    @Override
    public void onMainFragmentResume()
    {
        // Refreshes the space on every resume, with empty callbacks for both result and error.
        space.refresh(this, RxUtil.getEmptyAction(), RxUtil.getEmptyConsumer());
    }
}
