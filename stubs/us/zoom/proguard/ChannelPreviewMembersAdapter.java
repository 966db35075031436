// Stand-in for the obfuscated ChannelPreviewMembersAdapter: the member row of a channel preview, one avatar per member and a "+N" cell.
package us.zoom.proguard;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChannelPreviewMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ChannelPreviewMemberItem> items = new ArrayList<>();

    public ChannelPreviewMembersAdapter(Context context) {
        this.context = context;
    }
    public void addAll(List<ChannelPreviewMemberItem> list) {
        items.addAll(list);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(view) {
        };
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelPreviewMemberItem item = items.get(position);
        TextView view = (TextView) holder.itemView;
        if (item.getMember() != null) {
            String jid = item.getMember().getJid();
            view.setText(jid == null || jid.isEmpty() ? "" : jid.substring(0, 1).toUpperCase());
        } else {
            view.setText("+" + item.getMoreCount());
        }
    }
}
