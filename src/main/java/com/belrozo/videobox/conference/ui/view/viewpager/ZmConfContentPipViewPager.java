/*
 * The adapter is installed in the constructor and keeps a snapshot of the filtered user list. The
 * page count and page labels come only from that snapshot. The snapshot is replaced only when
 * notifyDataSetChanged runs, which showContent(true) triggers. Because getItemPosition returns
 * POSITION_NONE, every such refresh destroys and rebuilds all pages.
 */
package com.belrozo.videobox.conference.ui.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import us.zoom.androidlib.widget.ZMViewPager;

// The pager of the picture-in-picture meeting window: a page for each user in the meeting (not the waiting room),
// a placeholder with the user's name where the native renderer draws the video; its content hides while another
// view covers it.
public class ZmConfContentPipViewPager extends ZMViewPager {
    public ZmConfContentPipViewPager(Context context) {
        // Chains to the two-argument constructor, so both construction paths install the same
        // adapter.
        this(context, null);
    }

    public ZmConfContentPipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            // Taken while the pager is being constructed, so the default conference instance and
            // its user list are read at that moment.
            private java.util.List<com.belrozo.videobox.confapp.CmmUser> snapshot = users();

            private java.util.List<com.belrozo.videobox.confapp.CmmUser> users() {
                java.util.List<com.belrozo.videobox.confapp.CmmUser> users = new java.util.ArrayList<>();
                for (com.belrozo.videobox.confapp.CmmUser user : com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance()
                        .getDefaultConfInst().getUserList().getUsers()) {
                    // Users in silent mode are skipped: of five users with two in silent mode, the
                    // pager shows three pages.
                    if (!user.inSilentMode()) {
                        users.add(user);
                    }
                }
                return users;
            }

            @Override
            public int getCount() {
                return snapshot.size();
            }

            @Override
            public void notifyDataSetChanged() {
                // The snapshot must be replaced before super.notifyDataSetChanged, because the
                // pager reads getCount during that call; the reverse order would report the old
                // count.
                snapshot = users();
                super.notifyDataSetChanged();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop every existing page on each refresh, so
                // labels and order follow the new snapshot.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(android.view.ViewGroup container, int position) {
                android.widget.TextView page = new android.widget.TextView(container.getContext());
                page.setGravity(android.view.Gravity.CENTER);
                page.setTextColor(android.graphics.Color.WHITE);
                page.setBackgroundColor(android.graphics.Color.BLACK);
                // Reads the snapshot once into a local; a position past its end gets an empty
                // label instead of an exception.
                java.util.List<com.belrozo.videobox.confapp.CmmUser> users = snapshot;
                page.setText(position < users.size() ? users.get(position).getScreenName() : "");
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(android.view.ViewGroup container, int position, Object object) {
                // Pages are the TextViews themselves, which matches the identity check in
                // isViewFromObject.
                container.removeView((View) object);
            }
        });
    }

    public void showContent(boolean show) {
        if (show) {
            // Refreshes before becoming visible so the pages show current users; hiding does not
            // refresh, and INVISIBLE keeps the pager's space in the layout.
            getAdapter().notifyDataSetChanged();
        }
        setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
