/*
 * Fills a recycler list with centered, content-sized text cells, one for each transfer meeting
 * entry copied from the message given to setTransferMeetings. Each replacement redraws all cells.
 * A tap passes that meeting's number and password to the listener fixed at construction; with a
 * null listener, taps do nothing.
 */
package com.belrozo.videobox.view.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of meetings that can be transferred to this device; a tap starts the meeting.
 */
public class TransferListAdapter extends RecyclerView.Adapter<TransferListAdapter.TransferViewHolder> {

    public interface TransferItemClickListener {
        void onTransferItemClick(@NonNull String meetingNo, @NonNull String pwd);
    }

    /**
     * When true, a row's id is the hash code of its meeting number, so the id follows the entry if
     * the list order changes; when false, the base class's NO_ID is used.
     */
    private final boolean spokenFeedbackEnabled;
    @Nullable
    private final TransferItemClickListener listener;
    @NonNull
    private final List<MeetingInfoProtos.TransferMeetingInfo> items = new ArrayList<>();

    public TransferListAdapter(boolean spokenFeedbackEnabled, @Nullable TransferItemClickListener listener) {
        this.spokenFeedbackEnabled = spokenFeedbackEnabled;
        this.listener = listener;
    }

    public void setTransferMeetings(@Nullable MeetingInfoProtos.arrTransferMeeting meetings) {
        items.clear();
        if (meetings != null) {
            items.addAll(meetings.getTransferMeetingInfoList());
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return spokenFeedbackEnabled ? items.get(position).getMeetingNumber().hashCode() : super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TransferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TransferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransferViewHolder holder, int position) {
        MeetingInfoProtos.TransferMeetingInfo info = items.get(position);
        String topic = info.getTopic();
        // A null or empty topic shows the meeting number instead: topic "" with number "123"
        // displays "123", while topic "Standup" displays "Standup".
        holder.textView.setText(topic == null || topic.isEmpty() ? info.getMeetingNumber() : topic);
        // The lambda keeps the entry from this bind, so each rebind replaces the click listener
        // with one for the new entry.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // A null password is sent as an empty string, which keeps the listener's non-null
                // contract.
                listener.onTransferItemClick(info.getMeetingNumber(), info.getPassword() == null ? "" : info.getPassword());
            }
        });
    }

    static class TransferViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TransferViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }
}
