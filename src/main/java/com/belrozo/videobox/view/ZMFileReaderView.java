/*
 * Shows a text file one line per row. setTxtFile reads the file on a background ZMAsyncTask, and
 * onPostExecute hands the lines to the nested LineAdapter, whose rows are plain TextViews bound
 * through LineViewHolder. filePath and loadTask hold the current request, so repeating the same
 * path is ignored and a new path cancels the previous load. Detaching from the window cancels the
 * load and clears filePath.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.ZMAsyncTask;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZMFileReaderView extends RecyclerView {

    /**
     * Created in every constructor before setupList runs, because setupList passes this field to
     * setAdapter.
     */
    @NonNull
    public LineAdapter adapter;
    private final String logTag = "ZMFileReaderTextView";
    @Nullable
    private String filePath;
    @Nullable
    private ZMAsyncTask<String, String, Boolean> loadTask;

    public ZMFileReaderView(Context context) {
        super(context);
        adapter = new LineAdapter(getContext());
        setupList();
    }

    public ZMFileReaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adapter = new LineAdapter(getContext());
        setupList();
    }

    public ZMFileReaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adapter = new LineAdapter(getContext());
        setupList();
    }

    private void setupList() {
        // The TextView rows are created without layout params, so these defaults give each one
        // full width and wrap-content height.
        setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public LayoutParams generateDefaultLayoutParams() {
                return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
        });
        setAdapter(adapter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // loadTask is never set back to null, so once any load has started this branch runs on
        // every detach, even after the task has finished.
        if (loadTask != null) {
            loadTask.cancel(true);
            // Forget the path so the same path loads again after reattaching.
            filePath = null;
        }
    }

    /**
     * Returns without loading for a null or empty path, a missing file or a directory (these two
     * are logged), and for a path equal to the one already loading or shown. The existence check
     * comes first, so a deleted file is rejected even when its path matches.
     */
    public void setTxtFile(@Nullable String filePath) {
        if (ZmStringUtils.isEmptyOrNull(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists() || file.isDirectory()) {
            ZMLog.e(logTag, "setTxtFile invalid file");
            return;
        }
        if (ZmStringUtils.isSameString(filePath, this.filePath)) {
            return;
        }
        // Recorded before the task starts, so a second call with this path while it is still
        // loading is ignored.
        this.filePath = filePath;
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // Each call builds a new task with its own lines list, so lines read by a cancelled task
        // stay in that task's list.
        loadTask = new ZMAsyncTask<String, String, Boolean>() {
            @NonNull
            private final List<String> lines = new ArrayList<>();

            @Override
            public Boolean doInBackground(String... indexStr) {
                try (
                    BufferedReader reader =
                        new BufferedReader(new InputStreamReader(new FileInputStream(indexStr[0])))
                ) {
                    // readLine strips line terminators, so each entry is one line's text without
                    // its ending.
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        lines.add(line);
                    }
                } catch (Exception e) {
                    ZMLog.e(logTag, e, "setTxtFile doInBackground failed");
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }

            @Override
            public void onPostExecute(Boolean succeed) {
                // The success flag is not checked here; whatever lines were read are shown.
                if (ZmCollectionsUtils.isCollectionEmpty(lines)) {
                    // An empty result, from an empty file or a failure before the first line,
                    // leaves the previous file's lines on screen.
                    return;
                }
                // Lines replace whatever an earlier file showed.
                adapter.setLines(lines);
            }
        };
        loadTask.execute(filePath);
    }

    public static class LineAdapter extends Adapter<LineViewHolder> {

        @NonNull
        private Context context;
        @NonNull
        private List<String> lines = new ArrayList<>();

        /**
         * Private, so only the enclosing view creates the adapter.
         */
        private LineAdapter(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Clears and then appends, so notifyDataSetChanged fires once, after the new content is in
         * place.
         */
        private void setLines(@NonNull List<String> newLines) {
            lines.clear();
            appendLines(newLines);
        }

        private void appendLines(@NonNull List<String> newLines) {
            lines.addAll(newLines);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public LineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LineViewHolder(new TextView(context));
        }

        @Override
        public void onBindViewHolder(@NonNull LineViewHolder holder, int position) {
            // Guards against a position past the current list size.
            if (position >= lines.size()) {
                return;
            }
            holder.setLine(lines.get(position));
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }
    }

    /**
     * Holds the TextView row that setLine fills.
     */
    public static class LineViewHolder extends ViewHolder {

        @NonNull
        private final TextView textView;

        public LineViewHolder(@NonNull TextView itemView) {
            super(itemView);
            textView = itemView;
        }

        private void setLine(@Nullable String line) {
            textView.setText(line);
        }
    }
}
