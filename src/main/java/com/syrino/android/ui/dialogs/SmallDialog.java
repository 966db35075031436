/*
 * Shows a small dialog built from a title, a subtitle, a list of body actions and up to two gutter
 * actions at the bottom. Callers use either SmallDialogBuilder or the deprecated show and
 * showDialog methods. Both pack the values into an argument Bundle under SmallDialogFragment's
 * keys, set it on a SmallDialog and pass the dialog to FragmentNavigator.showDialog. On creation,
 * onCreate reads the Bundle back into fields, and onCreateInitialContainer hands those fields to
 * SmallDialogFragment.newInstance, which renders the content. Arguments are therefore set before
 * showing, so onCreate can read them.
 */
package com.syrino.android.ui.dialogs;

import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.StringRes;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.constants.TitleStyle;
import com.syrino.android.data.models.ActionWithTitle;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.ui.fragments.component.SimpleComponentFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmallDialog extends SmallContainerDialog implements Serializable
{
    //region Fields
    private MNString mTitle = MNString.EMPTY;
    /**
     * Only the builder writes a title style, so dialogs shown through the deprecated show methods
     * read the default 0 here.
     */
    private int mTitleStyle;
    private MNString mSubtitle = MNString.EMPTY;
    /**
     * Holds a Gravity constant. The deprecated paths never write it, so it becomes Gravity.CENTER
     * in onCreate.
     */
    private int mSubtitleAlign;
    /**
     * Body buttons, kept in display order.
     */
    private List<ActionWithTitle> mActions;
    /**
     * Gutter actions stored under ARGUMENT_GUTTER_ACTIONS. In the fragment one item renders as a
     * single button and two items as a split button.
     */
    private List<ActionWithTitle> mDismissActions;
    /**
     * The deprecated show copies these two flags into the arguments as they are. No setter is
     * shown, so on a new instance both are true.
     */
    private boolean mCancelIfGutterEmpty = true;
    private boolean mAutoDismissOnOutsideClick = true;
    //endregion

    //region Show Convenience

    @Deprecated
    public void show( List<ActionWithTitle> actions )
    {
        // Passes empty strings, which show leaves out as blank, and no gutter, so the fragment
        // adds its default cancel button while the cancel-if-gutter-empty flag is true.
        show( MNString.EMPTY, MNString.EMPTY, actions, null );
    }

    @Deprecated
    public static void showDialog( MNString title,
                                   MNString subtitle,
                                   List<ActionWithTitle> actions,
                                   List<ActionWithTitle> gutterActions )
    {
        // A new instance each time, so both flags keep their true defaults.
        SmallDialog dialog = new SmallDialog();
        dialog.show( title, subtitle, actions, gutterActions );
    }

    @Deprecated
    public static void showDialog( String title,
                                   String subtitle,
                                   List<ActionWithTitle> actions,
                                   List<ActionWithTitle> gutterActions )
    {
        SmallDialog dialog = new SmallDialog();
        dialog.show( title, subtitle, actions, gutterActions );
    }

    @Deprecated
    public void show( String title,
                      String subtitle,
                      List<ActionWithTitle> actions,
                      List<ActionWithTitle> gutterActions )
    {
        // Null stays null rather than becoming an empty MNString. The MNString overload treats
        // null and blank alike and leaves the key out.
        show( title == null ? null : MNString.fromString( title ),
              subtitle != null ? MNString.fromString( subtitle ) : null,
              actions,
              gutterActions );
    }

    @Deprecated
    public void show( MNString title,
                      MNString subtitle,
                      List<ActionWithTitle> actions,
                      List<ActionWithTitle> gutterActions )

    {
        Bundle args = new Bundle();

        // A blank title is left out of the Bundle, so onCreate uses the MNString.EMPTY default it
        // passes and the fragment draws no title.
        if ( title != null && title.isNotBlank() )
        {
            args.putSerializable( SmallDialogFragment.ARGUMENT_TITLE, title );
        }

        if ( subtitle != null && subtitle.isNotBlank() )
        {
            args.putSerializable( SmallDialogFragment.ARGUMENT_SUBTITLE, subtitle );
        }

        // No title style or subtitle justify is written on this path, so onCreate yields style 0
        // and Gravity.CENTER alignment.
        args.putBoolean( SmallDialogFragment.ARGUMENT_CANCEL_IF_GUTTER_EMPTY, mCancelIfGutterEmpty );
        args.putBoolean( SmallDialogFragment.ARGUMENT_DISMISS_OUTSIDE_CLICK, mAutoDismissOnOutsideClick );

        if ( actions != null && !actions.isEmpty() )
        {
            for ( ActionWithTitle action : actions )
            {
                // Turns off auto-dismiss on every body action, changing the caller's own objects.
                // The builder path does not do this.
                action.setAutoDismiss( false );
            }

            // The cast requires a Serializable list such as ArrayList. Any other List
            // implementation throws ClassCastException here.
            args.putSerializable( SmallDialogFragment.ARGUMENT_ACTIONS, ( Serializable ) actions );
        }

        if ( gutterActions != null && !gutterActions.isEmpty() )
        {
            args.putSerializable( SmallDialogFragment.ARGUMENT_GUTTER_ACTIONS, ( Serializable ) gutterActions );
        }

        // Arguments are attached before showing because onCreate reads every field from them.
        setArguments( args );
        FragmentNavigator.showDialog( this );
    }
    //endregion

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Each key is read with a default that matches the builder's starting value (empty
        // strings, style 0, Gravity.CENTER, both flags true, empty lists). A key left out of the
        // Bundle therefore acts as if the builder never changed it.
        mTitle = getArgumentSafe( SmallDialogFragment.ARGUMENT_TITLE, MNString.EMPTY );
        mTitleStyle = getArgumentSafe( SmallDialogFragment.ARGUMENT_TITLE_STYLE, 0 );
        mSubtitle = getArgumentSafe( SmallDialogFragment.ARGUMENT_SUBTITLE, MNString.EMPTY );
        mSubtitleAlign = getArgumentSafe( SmallDialogFragment.ARGUMENT_SUBTITLE_JUSTIFY, Gravity.CENTER );
        mCancelIfGutterEmpty = getArgumentSafe( SmallDialogFragment.ARGUMENT_CANCEL_IF_GUTTER_EMPTY, true );
        mAutoDismissOnOutsideClick = getArgumentSafe( SmallDialogFragment.ARGUMENT_DISMISS_OUTSIDE_CLICK, true );
        mActions = getArgumentSafe( SmallDialogFragment.ARGUMENT_ACTIONS, new ArrayList<>() );
        mDismissActions = getArgumentSafe( SmallDialogFragment.ARGUMENT_GUTTER_ACTIONS, new ArrayList<>() );
    }

    @Override
    public boolean dismissOnOutsideClick()
    {
        // Reports the Bundle flag read in onCreate. It is not forwarded to the fragment, which
        // receives only the gutter flag.
        return mAutoDismissOnOutsideClick;
    }

    @Override
    public SimpleComponentFragment onCreateInitialContainer()
    {
        // Relies on onCreate having filled these fields. The fragment gets its own Bundle built
        // from them by newInstance.
        return SmallDialogFragment.newInstance( mTitle,
                                                mTitleStyle,
                                                mSubtitle,
                                                mSubtitleAlign,
                                                mCancelIfGutterEmpty,
                                                mActions,
                                                mDismissActions );
    }

    /**
     * Mutable builder whose public fields can be set directly or through the with methods. show()
     * turns them into arguments for a SmallDialog.
     */
    public static final class SmallDialogBuilder
    {
        public SmallDialog dialog;
        /**
         * Must stay non-null, because show() calls isNotBlank on title and subtitle directly.
         * Passing a null MNString to withTitle or withSubtitle would throw there.
         */
        public MNString title = MNString.EMPTY;
        @TitleStyle
        public int titleStyle;
        public MNString subtitle = MNString.EMPTY;
        public int subtitleAlign = Gravity.CENTER;
        public boolean cancelIfGutterEmpty = true;
        public boolean autoDismissOnOutsideClick = true;

        /**
         * Created once and never replaced, so these lists are never null in show(). addAction
         * appends duplicates as given.
         */
        public final ArrayList actions = new ArrayList<>();
        public final ArrayList gutterActions = new ArrayList<>();


        public SmallDialogBuilder()
        {
        }

        /**
         * Reuses an existing dialog. show() creates a new one only when this field is null.
         */
        public SmallDialogBuilder( SmallDialog dialog )
        {
            this.dialog = dialog;
        }

        public SmallDialogBuilder addAction( ActionWithTitle actionWithTitle )
        {
            actions.add( actionWithTitle );

            return this;
        }

        public boolean hasActions()
        {
            return !actions.isEmpty();
        }

        public SmallDialogBuilder withAutoDismissOnOutsideClick( boolean autoDismissOnOutsideClick )
        {
            this.autoDismissOnOutsideClick = autoDismissOnOutsideClick;
            return this;
        }

        public SmallDialogBuilder withCancelIfGutterEmpty( boolean cancelIfGutterEmpty )
        {
            this.cancelIfGutterEmpty = cancelIfGutterEmpty;
            return this;
        }

        /**
         * Replaces any earlier gutter with one action, which the fragment renders as a single
         * button.
         */
        public SmallDialogBuilder withGutter( ActionWithTitle action )
        {
            gutterActions.clear();
            gutterActions.add( action );
            return this;
        }

        /**
         * The fragment reads index 0 (left) as the dismiss action and index 1 (right) as the
         * confirm action of a split button.
         */
        public SmallDialogBuilder withGutters( ActionWithTitle leftAction, ActionWithTitle rightAction )
        {
            gutterActions.clear();
            gutterActions.add( leftAction );
            gutterActions.add( rightAction );
            return this;
        }

        public SmallDialogBuilder withTitle( @StringRes int textRes )
        {
            // Delegates to the MNString overload, so every title setter ends in the same field.
            return withTitle( MNString.fromStringRes( textRes ) );
        }

        public SmallDialogBuilder withSubtitle( @StringRes int textRes )
        {
            return withSubtitle( MNString.fromStringRes( textRes ) );
        }

        public SmallDialogBuilder withTitle( MNString title )
        {
            this.title = title;
            return this;
        }

        public SmallDialogBuilder withTitle( String title )
        {
            this.title = MNString.fromString( title );
            return this;
        }

        public SmallDialogBuilder withSubtitle( MNString subtitle )
        {
            this.subtitle = subtitle;
            return this;
        }

        public SmallDialogBuilder withSubtitle( String subtitle )
        {
            this.subtitle = MNString.fromString( subtitle );
            return this;
        }


        public SmallDialogBuilder withSubtitleAlignment( int alignment )
        {
            this.subtitleAlign = alignment;
            return this;
        }

        public SmallDialogBuilder withTitleStyle( int titleStyle )
        {
            this.titleStyle = titleStyle;
            return this;
        }

        public void show()
        {
            if ( dialog == null )
            {
                dialog = new SmallDialog();
            }

            Bundle args = new Bundle();

            // Blank title and subtitle are left out, while style, alignment and both flags are
            // always written.
            if ( title.isNotBlank() )
            {
                args.putSerializable( SmallDialogFragment.ARGUMENT_TITLE, title );
            }

            args.putInt( SmallDialogFragment.ARGUMENT_TITLE_STYLE, titleStyle );

            if ( subtitle.isNotBlank() )
            {
                args.putSerializable( SmallDialogFragment.ARGUMENT_SUBTITLE, subtitle );
            }

            args.putInt( SmallDialogFragment.ARGUMENT_SUBTITLE_JUSTIFY, subtitleAlign );
            args.putBoolean( SmallDialogFragment.ARGUMENT_CANCEL_IF_GUTTER_EMPTY, cancelIfGutterEmpty );
            args.putBoolean( SmallDialogFragment.ARGUMENT_DISMISS_OUTSIDE_CLICK, autoDismissOnOutsideClick );

            // The lists are never null here, so this check only skips empty lists. An empty action
            // list leaves ARGUMENT_ACTIONS absent, and onCreate then uses an empty ArrayList.
            if ( !HackUtil.isNullOrEmpty( actions ) )
            {
                args.putSerializable( SmallDialogFragment.ARGUMENT_ACTIONS, actions );
            }

            if ( !HackUtil.isNullOrEmpty( gutterActions ) )
            {
                args.putSerializable( SmallDialogFragment.ARGUMENT_GUTTER_ACTIONS, gutterActions );
            }

            // Replaces the whole argument Bundle, so a reused dialog keeps none of its earlier
            // arguments.
            dialog.setArguments( args );
            FragmentNavigator.showDialog( dialog );
        }
    }
}
