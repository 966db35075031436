package com.syrino.android.features.search.models;

import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.constants.PostPromptType;
import com.syrino.android.data.json.PostData;
import com.syrino.android.data.json.TypeData;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;
import com.syrino.android.ui.utils.DialogHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An article found by search.
 */
public class SearchResultArticleModel extends BaseComponentModel<SearchResultArticleModel>
{
    private PostData postData = new PostData();
    private TypeData tagTypeData = new TypeData();

    public PostData getPostData() { return postData; }
    public SearchResultArticleModel setPostData(PostData postData) { this.postData = postData; return this; }
    public TypeData getTagTypeData() { return tagTypeData; }
    public SearchResultArticleModel setTagTypeData(TypeData tagTypeData) { this.tagTypeData = tagTypeData; return this; }

    /** Opens the post the result points at; a course's lesson that is still locked opens the locked page instead. */
    public void openPost()
    {
        if (!PostPromptType.Companion.isCourseItem(postData.promptType))
        {
            ContentController.selectPostId(postData.id).withSpinner(true).go();
            return;
        }
        // The lock lies in the course progress of the lesson's space, which comes with the loaded space.
        long spaceId = postData.getSpaceTag().getId();
        SolmeBex.Companion.fetchSpace(FragmentNavigator.getCurrentFragment(), spaceId, space -> {
            if (space.getCourseFeature().isLocked(postData.id)) DialogHelper.showItemLockedDialog(spaceId, postData.id, postData.promptType);
            else ContentController.selectPostId(postData.id).withSpinner(true).go();
        }, error -> ContentController.selectPostId(postData.id).withSpinner(true).go());
    }

    private final Function0<Unit> onClicked = () -> { openPost(); return Unit.INSTANCE; };

    public Function0<Unit> getOnClicked() { return onClicked; }
}
