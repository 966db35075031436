/*
 * Renders the content of a small dialog as a vertical stack of body components: an optional title,
 * an optional HTML subtitle, spacing, one button per action, and a bottom gutter. newInstance
 * packs the values into a Bundle, onCreate reads them back into public fields, and
 * onSetupComponents turns those fields into components in a fixed top-to-bottom order. Depending
 * on the gutter list and the cancel-if-gutter-empty flag, the gutter is a default cancel button, a
 * single button, a split dismiss/confirm button or nothing. Closing goes through the container
 * host rather than this fragment.
 */
package com.syrino.android.ui.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.data.constants.TitleStyle;
import com.syrino.android.data.models.ActionWithTitle;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.ui.components.DividerComponent;
import com.syrino.android.ui.components.LegacyButtonComponent;
import com.syrino.android.ui.components.LegacyButtonModel;
import com.syrino.android.ui.components.SplitButtonComponent;
import com.syrino.android.ui.components.SplitButtonModel;
import com.syrino.android.ui.components.TextComponent;
import com.syrino.android.ui.components.TextModel;
import com.syrino.android.ui.fragments.component.SimpleComponentFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.navigation.DisabledSpaces;

public class SmallDialogFragment extends SimpleComponentFragment implements DisableSpaceContext
{
    //region Fields
    public static final String ARGUMENT_TITLE                   = "title";
    /**
     * These keys, together with the title key above, are also written by SmallDialog and its
     * builder. Renaming one breaks both the writing and the reading side.
     */
    public static final String ARGUMENT_TITLE_STYLE             = "title_style";
    public static final String ARGUMENT_SUBTITLE                = "subtitle";
    public static final String ARGUMENT_SUBTITLE_JUSTIFY        = "subtitle_justify";
    public static final String ARGUMENT_ACTIONS                 = "actions";
    public static final String ARGUMENT_GUTTER_ACTIONS          = "gutter_actions";
    public static final String ARGUMENT_CANCEL_IF_GUTTER_EMPTY  = "cancel_if_gutter_empty";
    public static final String ARGUMENT_DISMISS_OUTSIDE_CLICK   = "dismiss_outside_click";

    /**
     * Defaults used when a flag is read in onCreate. They equal the true starting values in
     * SmallDialog and its builder.
     */
    public static final boolean DEFAULT_CANCEL_IF_GUTTER_EMPTY = true;
    public static final boolean DEFAULT_DISMISS_ON_OUTSIDE_CLICK = true;

    /**
     * Positions in a two-item gutter list. Index 0 becomes the left split button and index 1 the
     * right one, matching the argument order of withGutters.
     */
    public static final int CONFIRM_ACTION_INDEX   = 1;
    public static final int DISMISS_ACTION_INDEX   = 0;

    public MNString title = MNString.EMPTY;
    @TitleStyle
    public int titleStyle;
    public MNString subtitle = MNString.EMPTY;
    public int subtitleAlign;
    /**
     * Both lists are set in onCreate and hold whatever list object was put into the Bundle.
     */
    public List<ActionWithTitle> actions;
    public List<ActionWithTitle> gutterActions;
    public boolean cancelIfGutterEmpty = DEFAULT_CANCEL_IF_GUTTER_EMPTY;
    //endregion

    public static SmallDialogFragment newInstance( MNString title,
                                                   @TitleStyle int titleStyle,
                                                   MNString subtitle,
                                                   int subtitleAlign,
                                                   boolean cancelIfGutterEmpty,
                                                   List<ActionWithTitle> actions,
                                                   List<ActionWithTitle> gutterActions )
    {
        // Unlike the builder, this writes every key even when a value is blank or a list is empty,
        // so onCreate reads back exactly these values. The lists must be Serializable, or the
        // casts below throw ClassCastException.
        SmallDialogFragment dialog = new SmallDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable( ARGUMENT_TITLE, title );
        args.putInt( ARGUMENT_TITLE_STYLE, titleStyle );
        args.putSerializable( ARGUMENT_SUBTITLE, subtitle );
        args.putInt( ARGUMENT_SUBTITLE_JUSTIFY, subtitleAlign );
        args.putBoolean( ARGUMENT_CANCEL_IF_GUTTER_EMPTY, cancelIfGutterEmpty );
        args.putSerializable( ARGUMENT_ACTIONS, ( Serializable ) actions );
        args.putSerializable( ARGUMENT_GUTTER_ACTIONS, ( Serializable ) gutterActions );

        dialog.setArguments( args );

        return dialog;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Reads the same keys that newInstance writes, with the same defaults SmallDialog uses.
        title = getArgumentSafe( ARGUMENT_TITLE, MNString.EMPTY );
        //noinspection WrongConstant
        titleStyle = getArgumentSafe( ARGUMENT_TITLE_STYLE, 0 );
        subtitle = getArgumentSafe( ARGUMENT_SUBTITLE, MNString.EMPTY );
        // Matches the Gravity.CENTER used by SmallDialog, so both sides share the same centered
        // default.
        subtitleAlign = getArgumentSafe( ARGUMENT_SUBTITLE_JUSTIFY, Gravity.CENTER );
        cancelIfGutterEmpty = getArgumentSafe( ARGUMENT_CANCEL_IF_GUTTER_EMPTY, DEFAULT_CANCEL_IF_GUTTER_EMPTY );
        actions = getArgumentSafe( ARGUMENT_ACTIONS, new ArrayList<>() );
        gutterActions = getArgumentSafe( ARGUMENT_GUTTER_ACTIONS, new ArrayList<>() );
    }

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Hides the soft keyboard each time the view is built, after the superclass has created
        // it.
        View View = super.onCreateView( inflater, container, savedInstanceState );
        AppUtil.hideKeyboard();
        return View;
    }

    @Override
    public void onSetupComponents()
    {
        // Both strings are resolved once against this fragment and reused for every blank check
        // below.
        String title = this.title.get( this );
        String subtitle = this.subtitle.get( this );

        // Example of the resulting order: with title and subtitle, the stack is 20dp space, title,
        // 10dp space, subtitle, 20dp space, buttons. With only a subtitle, it is subtitle, 20dp
        // space, buttons, with no space on top.
        if ( StringUtils.isNotBlank( title ) )
        {
            addBodyComponent( DividerComponent.spaceDivider20dp() );

            TextModel titleModel = new TextModel().setText( title );
            TextComponent titleComp = new TextComponent( titleModel )
                    .setHorizontalAlignment( 1 );
            // Only styles 0 and 1 set a text style. Any other value keeps the component's own
            // style, while centered alignment is set for every title.
            switch ( titleStyle )
            {
                case 1:
                    titleComp.setStyle( 123 );
                    break;
                case 0:
                    titleComp.setStyle( 2162976 );
                    break;
            }
            addBodyComponent( titleComp );
        }

        if ( StringUtils.isNotBlank( subtitle ) )
        {
            // The 10dp gap is added only when a title sits above the subtitle.
            if ( StringUtils.isNotBlank( title ) )
            {
                addBodyComponent( DividerComponent.spaceDivider10dp() );
            }


            // The subtitle is set as HTML, so markup in it is rendered rather than shown as text.
            TextModel descriptionModel = new TextModel().setTextAsHtml( subtitle );
            TextComponent descriptionComp = new TextComponent( descriptionModel );

            // Subtitle alignment values are gravity constants; the component takes 0 = left, 1 = center, 2 = right
            switch ( subtitleAlign )
            {
                // Gravity values other than these three, such as START or END, match no case and
                // leave both style and alignment unset.
                case Gravity.LEFT:
                    descriptionComp.setStyle( 3212288 )
                            .setHorizontalAlignment( 0 );
                    break;
                case Gravity.CENTER:
                    descriptionComp.setStyle( 3212288 )
                            .setHorizontalAlignment( 1 );
                    break;
                case Gravity.RIGHT:
                    descriptionComp.setStyle( 3212288 )
                            .setHorizontalAlignment( 2 );
                    break;
            }


            addBodyComponent( descriptionComp );
        }

        // This 20dp space is always added, so it appears above the buttons even when no title or
        // subtitle was shown.
        addBodyComponent( DividerComponent.spaceDivider20dp() );

        if ( !HackUtil.isNullOrEmpty( actions ) )
        {
            for ( ActionWithTitle action : actions )
            {
                // Each action gets its own button in list order, styled by the action's own style.
                // The click handler is built from this fragment and the action.
                LegacyButtonModel model = new LegacyButtonModel().setTitle( action.getTitle().get( this ) )
                                                                 .setOnClickHandler( new app.events2.ActionConsumer( this, action, 7 ) );
                addBodyComponent( new LegacyButtonComponent( model ).setStyle( action.getStyle() ) );
            }
        }

        // With no gutter actions and the flag set, a Cancel button is added whose click closes the
        // host through dismiss().
        if ( cancelIfGutterEmpty && HackUtil.isNullOrEmpty( gutterActions ) )
        {
            LegacyButtonModel cancelModel = new LegacyButtonModel().setTitle( R.string.cancel )
                                                                   .setOnClickHandler( button -> dismiss() );
            addBodyComponent( new LegacyButtonComponent( cancelModel ).setStyle( 511 ) );
        }
        else
        {
            // Reached when the flag is false or a gutter exists. With the flag false and no
            // gutter, no bottom button is added at all.
            if ( !HackUtil.isNullOrEmpty( gutterActions ) )
            {
                if ( gutterActions.size() == 1 )
                {
                    // A single gutter action becomes one button of its own style.
                    ActionWithTitle confirmAction = gutterActions.get( 0 );
                    LegacyButtonModel cancelModel = new LegacyButtonModel().setTitle( confirmAction.getTitle()
                                                                                                   .get( this ) )
                                                                           .setOnClickHandler( new app.events2.ActionConsumer( this, confirmAction, 7 ) );
                    addBodyComponent( new LegacyButtonComponent( cancelModel ).setStyle( 510 ) );
                }
                else if ( gutterActions.size() == 2 )
                {
                    // Two actions become one split button, with the dismiss action on the left and
                    // the confirm action on the right. A list of three or more adds no gutter
                    // button.
                    ActionWithTitle dismissAction = gutterActions.get( DISMISS_ACTION_INDEX );

                    ActionWithTitle confirmAction = gutterActions.get( CONFIRM_ACTION_INDEX );

                    SplitButtonModel splitButtonModel = new SplitButtonModel()
                            .setLeftActionText( dismissAction.getTitle().get( this ) )
                            .setRightActionText( confirmAction.getTitle().get( this ) );

                    SplitButtonComponent splitButtonComp = new SplitButtonComponent(splitButtonModel);

                    splitButtonComp.setLeftButtonClickListener( (MNConsumer) new app.callbacks3.ResultConsumer( this, dismissAction, 8 ) );
                    splitButtonComp.setRightButtonClickListener( (MNConsumer) new app.callbacks3.ResultConsumer( this, confirmAction, 8 ) );

                    addBodyComponent( splitButtonComp );
                }
            }
        }

        // Margins are applied after all components are added and are taken from dimension
        // resources.
        withBodyMarginsRes( R.dimen.pixel_40dp,
                            R.dimen.pixel_40dp,
                            R.dimen.pixel_20dp,
                            R.dimen.pixel_20dp );
    }

    /** Closes whatever hosts this fragment (the SmallDialog shell). */
    public void dismiss()
    {
        getContainerHost().dismissHost();
    }

    @Override
    public boolean shouldUnselectDrawerOnPause()
    {
        return false;
    }

    @Override
    public final OwnableSpace getPrimarySpaceContext()
    {
        // Being final, this method cannot be overridden, so the space context always comes from
        // DisabledSpaces for this fragment.
        return DisabledSpaces.disabledSpace( this );
    }
}
