package app.errors;

import com.syrino.android.app.network.CommandError;

/**
 * Finishes a log message: appends the error's message to the text started in sb.
 */
public final class ErrorMessages {
    public static String appendErrorMessage(CommandError error, StringBuilder sb) { sb.append(error.getMessage()); return sb.toString(); }
    public static String appendMessage(CommandError error, StringBuilder sb) { return appendErrorMessage(error, sb); }
    public static String appendError(CommandError error, StringBuilder sb) { return appendErrorMessage(error, sb); }
    public static String withError(CommandError error, StringBuilder sb) { return appendErrorMessage(error, sb); }
}
