package us.zoom.androidlib.app;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * Lets the user pick a local file; the chosen file returns to the opener's onActivityResult.
 */
public class ZMFileListActivity extends ZMActivity {
    public static final String EXTRA_ADAPTER_CLASS = "adapter_class";
    public static final String EXTRA_FILE_SUFFIXES = "file_suffixes";
    public static final String EXTRA_ROOT_DIR = "root_dir";
    public static final String EXTRA_BUTTON_TEXT_RES = "button_text_res";
    public static final String EXTRA_PROMPT = "prompt";

    /** Opens the file list with the given list adapter class, showing files of the given suffixes. */
    public static void startFileListActivity(@NonNull ZMActivity activity, @NonNull Class<?> adapterClass, int requestCode,
                                             @Nullable String[] fileSuffixes, @Nullable String rootDir,
                                             @StringRes int buttonTextRes, @Nullable String prompt) {
        Intent intent = new Intent(activity, ZMFileListActivity.class);
        intent.putExtra(EXTRA_ADAPTER_CLASS, adapterClass.getName());
        intent.putExtra(EXTRA_FILE_SUFFIXES, fileSuffixes);
        intent.putExtra(EXTRA_ROOT_DIR, rootDir);
        intent.putExtra(EXTRA_BUTTON_TEXT_RES, buttonTextRes);
        intent.putExtra(EXTRA_PROMPT, prompt);
        activity.startActivityForResult(intent, requestCode);
    }
}
