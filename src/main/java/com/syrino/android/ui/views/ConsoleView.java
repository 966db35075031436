package com.syrino.android.ui.views;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.MNBiResponder;
import com.syrino.android.models.utils.SpannedBuffer;
import com.syrino.android.models.utils.StringUtil;

import java.util.ArrayList;

/**
 * Terminal/console UI component. Keeps track of a command history.
 * Automatically scrolls output on added text.
 */
public class ConsoleView extends FrameLayout
{
    /**
     * Oldest command is dropped once more than this many are stored.
     */
    public static final int HISTORY_SIZE = 128;

    @BindView(R.id.console_output) public TextView mTextOutput;

    public Unbinder unbinder;

    public boolean inputEnabled = true;
    public boolean echoEnabled = true;
    public boolean autoScroll = true;
    public final SpannedBuffer buffer = new SpannedBuffer();
    public final StringBuilder inputLine = new StringBuilder();
    public final ArrayList<CharSequence> history = new ArrayList<>();
    public MNBiConsumer<ConsoleView, String> inputHandler;
    public MNBiResponder<Boolean, ConsoleView, Integer> otherHandler;

// =============================================================================
// :: Construction
// =============================================================================

    public ConsoleView(final Context context)
    {
        this(context, null);
    }

    public ConsoleView(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ConsoleView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ConsoleView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public final void initView(final Context context)
    {
        // The layout is inflated into this view; the unbinder is kept in case the bindings need
        // releasing.
        unbinder = ButterKnife.bind(this, View.inflate(context, R.layout.console_view, this));

        mTextOutput.setMovementMethod(new ScrollingMovementMethod());
        mTextOutput.setHorizontallyScrolling(true);

        // Focus is needed for dispatchKeyEvent to receive typed keys.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

// =============================================================================
// :: Operations
// =============================================================================

    /**
     * Updates text box with internal buffer contents.
     */
    public final void refreshOutput()
    {
        buffer.printToTextView(mTextOutput);

        // Scrolling is posted so it runs after the TextView has laid out the new text; the layout
        // is null until then.
        if(autoScroll)
        {
            this.post(() -> {
                final Layout layout = mTextOutput.getLayout();
                if(layout != null)
                {
                    // Top of the line past the last one, minus the visible height, gives the
                    // offset that shows the final line; clamped to 0 when text is shorter than the
                    // view.
                    final int scrollY = layout.getLineTop(mTextOutput.getLineCount()) - mTextOutput.getHeight();
                    mTextOutput.scrollTo(0, Math.max(scrollY, 0));
                }
            });
        }
    }

    /**
     * Clears all text from the view.
     */
    public ConsoleView clear()
    {
        buffer.clear();
        refreshOutput();
        return this;
    }

    /**
     * Clears anything in the input buffer.
     */
    public ConsoleView clearInput()
    {
        // Echoed input is removed from the output only when echo is on, since otherwise it was
        // never printed.
        if(inputLine.length() > 0)
        {
            if(echoEnabled)
            {
                deleteFromEnd(inputLine.length());
            }

            inputLine.setLength(0);
        }

        return this;
    }

    /**
     * Clears the command history.
     */
    public ConsoleView clearHistory()
    {
        history.clear();
        return this;
    }

    /**
     * Deletes the passed number of characters from the end of the text output.
     */
    public ConsoleView deleteFromEnd(final int count)
    {
        // A count larger than the buffer length gives a negative start index.
        buffer.delete(buffer.length() - count, buffer.length());
        refreshOutput();
        return this;
    }

    /**
     * Handles typed keys as console input.
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event)
    {
        if(inputEnabled)
        {
            if(event.getAction() == KeyEvent.ACTION_DOWN)
            {
                final int keyCode = event.getKeyCode();

                // Empty input submits nothing but still consumes the Enter key.
                if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)
                {
                    if(inputLine.length() > 0)
                    {
                        // Grab the input line
                        final String line = inputLine.toString();

                        // Update the history and trim input
                        history.add(line);

                        // Keeps history at HISTORY_SIZE entries by removing the oldest after each
                        // add.
                        if(history.size() > HISTORY_SIZE)
                        {
                            history.remove(0);
                        }

                        // Clear existing input
                        inputLine.setLength(0);

                        // Write carriage return
                        writeLine();

                        // Notify input event handler
                        if(inputHandler != null)
                        {
                            // The handler runs after the newline, so anything it writes starts on
                            // a fresh line.
                            inputHandler.accept(this, line);
                        }
                    }

                    // Consume event
                    return true;
                }

                // Backspace edits only the typed input, never earlier output; it is consumed even
                // when the input is empty.
                if(keyCode == KeyEvent.KEYCODE_DEL)
                {
                    if(inputLine.length() > 0)
                    {
                        // The last output character is the echoed input only while echo is on.
                        if(echoEnabled)
                        {
                            deleteFromEnd(1);
                        }
                        inputLine.deleteCharAt(inputLine.length() - 1);
                    }

                    return true;
                }

                final char c = (char) event.getUnicodeChar();

                if(StringUtil.isPrintableChar(c))
                {
                    // Store character for whenever input is submitted
                    inputLine.append(c);

                    // Print character
                    if(echoEnabled)
                    {
                        write(c);
                    }

                    // Let TextView handle it
                    return super.dispatchKeyEvent(event);
                }

                // Unhandled keys go to the handler first; it returns true to consume the key.
                if(otherHandler == null || !otherHandler.accept(this, event.getKeyCode()))
                {
                    // Let TextView handle it
                    return super.dispatchKeyEvent(event);
                }

                // Consume event
                return true;
            }
        }

        // Key releases and everything while input is disabled pass straight through.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns the number of entries in the command history.
     */
    public int getHistorySize()
    {
        return history.size();
    }

    /**
     * Returns the given history entry or null if the index is out of range.
     * Index 0 refers to the most recent.
     */
    public CharSequence getHistoryEntry(final int index)
    {
        if(index < 0 || index >= history.size())
        {
            return null;
        }

        // History is stored oldest first, so the index is counted back from the end.
        return history.get(history.size() - (index + 1));
    }

    /**
     * Returns whatever is currently being typed into the input line.
     */
    public CharSequence getInputBuffer()
    {
        return inputLine.toString();
    }

    /**
     * Returns the text output.
     */
    public CharSequence getText()
    {
        return mTextOutput.getText().toString();
    }

    /**
     * Appends text to the existing input.
     */
    public ConsoleView inputFromText(final String text)
    {
        inputLine.append(text);

        if(echoEnabled)
        {
            write(text);
        }

        return this;
    }

    /**
     * Inserts the requested history item into the command line.
     */
    public ConsoleView restoreHistory(final int index)
    {
        // An out-of-range index makes getHistoryEntry return null, so nothing is restored.
        if(getHistoryEntry(index) != null)
        {
            // Any partly typed input is replaced, not merged with the entry.
            clearInput();
            final CharSequence entry = getHistoryEntry(index);

            if(echoEnabled)
            {
                write(entry);
            }

            inputLine.append(entry);
        }

        return this;
    }

    /**
     * Triggers a scroll event to move to the end of the output.
     */
    public ConsoleView scrollToEnd()
    {
        this.post(() -> {
            final Layout layout = mTextOutput.getLayout();
            if(layout != null)
            {
                final int scrollY = layout.getLineTop(mTextOutput.getLineCount()) - mTextOutput.getHeight();
                mTextOutput.scrollTo(0, Math.max(scrollY, 0));
            }
        });
        return this;
    }

    public ConsoleView setAutoScroll(boolean autoScroll)
    {
        this.autoScroll = autoScroll;
        return this;
    }

    public ConsoleView setEchoEnabled(boolean echoEnabled)
    {
        this.echoEnabled = echoEnabled;
        return this;
    }

    public ConsoleView setInputEnabled(boolean enabled)
    {
        this.inputEnabled = enabled;
        return this;
    }

    public ConsoleView setInputHandler(MNBiConsumer<ConsoleView, String> inputHandler)
    {
        this.inputHandler = inputHandler;
        return this;
    }

    public ConsoleView setOtherHandler(MNBiResponder<Boolean, ConsoleView, Integer> otherHandler)
    {
        this.otherHandler = otherHandler;
        return this;
    }

    public ConsoleView write(Object object)
    {
        buffer.append(object);
        refreshOutput();
        return this;
    }

    public ConsoleView write(SpannableString string)
    {
        buffer.append(string);
        refreshOutput();
        return this;
    }

    public ConsoleView writeLine()
    {
        buffer.append("\n");
        refreshOutput();
        return this;
    }

    public ConsoleView writeLine(Object object)
    {
        buffer.append(object).append("\n");
        refreshOutput();
        return this;
    }

    public ConsoleView writeLine(SpannableString string)
    {
        buffer.append(string).append("\n");
        refreshOutput();
        return this;
    }
}
