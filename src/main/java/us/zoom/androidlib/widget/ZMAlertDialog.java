/*
 * A Builder collects the settings and create() applies them to a new AlertDialog; show() creates
 * and then displays. Button texts and listeners sit in two three-slot arrays in the order
 * positive, negative, neutral, and only slots with text become buttons. A single-choice list, when
 * set, becomes the dialog's custom view in place of any view given to setView. Stacked buttons are
 * applied only once the dialog is shown, when its button bar exists. updateTitle and
 * updateDialogMessage pass straight to setTitle and setMessage on a live dialog.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * Alert dialog of the meeting module: title, message or custom view, up to three buttons and an optional
 * single-choice list; it can change its title and message while shown.
 */
public class ZMAlertDialog extends AlertDialog {
    /**
     * Mirrors the DialogInterface constants so callers can name buttons through this class.
     */
    public static final int BUTTON_POSITIVE = DialogInterface.BUTTON_POSITIVE;
    public static final int BUTTON_NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
    public static final int BUTTON_NEUTRAL = DialogInterface.BUTTON_NEUTRAL;

    public ZMAlertDialog(@NonNull Context context) {
        super(context);
    }

    public ZMAlertDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public void updateTitle(@Nullable String title) {
        setTitle(title);
    }

    public void updateDialogMessage(@Nullable String message) {
        setMessage(message);
    }

    public static class Builder {
        @NonNull
        private final Context context;
        @Nullable
        private CharSequence title;
        @Nullable
        private CharSequence message;
        @Nullable
        private View view;
        /**
         * Dialogs can be cancelled unless the caller turns this off.
         */
        private boolean cancelable = true;
        private boolean verticalOptionStyle;
        @Nullable
        private CharSequence[] choiceItems;
        /**
         * -1 means no row is checked at first.
         */
        private int checkedItem = -1;
        @Nullable
        private DialogInterface.OnClickListener choiceListener;
        @Nullable
        private DialogInterface.OnDismissListener onDismissListener;
        /**
         * Slot 0 is positive, 1 negative and 2 neutral, matching the order of whichButtons in
         * create().
         */
        @NonNull
        private final CharSequence[] buttonTexts = new CharSequence[3];
        @NonNull
        private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * 0 makes create() use the one-argument constructor and the context's default alert theme.
         */
        private int theme;

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Resolves the string immediately with the builder's context.
         */
        public Builder setTitle(@StringRes int titleId) {
            return setTitle(context.getString(titleId));
        }

        public Builder setTitle(@Nullable CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            return setMessage(context.getString(messageId));
        }

        public Builder setMessage(@Nullable CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(@Nullable View view) {
            this.view = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        // Buttons stacked one above the other instead of side by side.
        public Builder setVerticalOptionStyle(boolean vertical) {
            this.verticalOptionStyle = vertical;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setPositiveButton(@Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
            return setButton(0, text, listener);
        }

        public Builder setNegativeButton(@StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(@Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
            return setButton(1, text, listener);
        }

        public Builder setNeutralButton(@StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
            return setNeutralButton(context.getString(textId), listener);
        }

        public Builder setNeutralButton(@Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
            return setButton(2, text, listener);
        }

        /**
         * Setting a slot again overwrites both text and listener; a null text leaves that button
         * out.
         */
        private Builder setButton(int index, @Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
            buttonTexts[index] = text;
            buttonListeners[index] = listener;
            return this;
        }

        /**
         * Null items drop the list; a checkedItem below 0 leaves every row unchecked.
         */
        public Builder setSingleChoiceItems(@Nullable CharSequence[] items, int checkedItem,
                                            @Nullable DialogInterface.OnClickListener listener) {
            this.choiceItems = items;
            this.checkedItem = checkedItem;
            this.choiceListener = listener;
            return this;
        }

        public Builder setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Returns the shown dialog so callers can update or dismiss it later.
         */
        @NonNull
        public ZMAlertDialog show() {
            ZMAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        @NonNull
        public ZMAlertDialog create() {
            ZMAlertDialog dialog = theme == 0 ? new ZMAlertDialog(context) : new ZMAlertDialog(context, theme);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            // The list takes priority: a view set with setView is ignored while choice items are
            // present.
            if (choiceItems != null) {
                ListView list = new ListView(context);
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, choiceItems));
                if (checkedItem >= 0) {
                    // Runs after the choice mode is set, because ListView does not record checks
                    // while its choice mode is none.
                    list.setItemChecked(checkedItem, true);
                }
                // A row tap reports the row index as the which argument, with the dialog as the
                // interface; the dialog stays open, so the listener decides what happens next.
                list.setOnItemClickListener((parent, v, position, id) -> {
                    if (choiceListener != null) {
                        choiceListener.onClick(dialog, position);
                    }
                });
                dialog.setView(list);
            } else if (view != null) {
                dialog.setView(view);
            }
            int[] whichButtons = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
            // Slot i maps to whichButtons[i]; slots with null text add no button.
            for (int i = 0; i < 3; i++) {
                if (buttonTexts[i] != null) {
                    dialog.setButton(whichButtons[i], buttonTexts[i], buttonListeners[i]);
                }
            }
            dialog.setCancelable(cancelable);
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
            if (verticalOptionStyle) {
                // The button bar exists only once the dialog is shown, so stacking waits for the
                // show event.
                dialog.setOnShowListener(d -> stackButtons(dialog));
            }
            return dialog;
        }

        /**
         * Turns the LinearLayout holding the positive button vertical, so the buttons in it stack.
         * Without a positive button, or with a parent of another type, nothing changes.
         */
        private static void stackButtons(@NonNull ZMAlertDialog dialog) {
            View positive = dialog.getButton(BUTTON_POSITIVE);
            if (positive != null && positive.getParent() instanceof android.widget.LinearLayout) {
                ((android.widget.LinearLayout) positive.getParent()).setOrientation(android.widget.LinearLayout.VERTICAL);
            }
        }
    }
}
