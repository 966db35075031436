/*
 * Binds one call-monitor endpoint row in the barge menu. Each BargeMenuNode holds one endpoint, a
 * verified flag and a last-row flag. convert reads these to set the name, a description line, the
 * divider and the verified badge. For the user's own endpoint on a cloud PBX, the description can
 * show the user's own number with the enterprise extension instead of the endpoint's bare number.
 * The nodes are leaves; their grouping comes from the title nodes that contain them.
 */
package com.belrozo.videobox.view.sip.cbarge;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SipSettings;
import com.belrozo.videobox.utils.pbx.PbxFormatUtil;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;
import us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNode;
import us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNodeProvider;
import us.zoom.proguard.CallMonitorEndpointInfo;
import us.zoom.videomeetings.R;

public class BargeMenuNodeProvider extends ZMBaseNodeProvider {

    @Override
    public int getItemViewType() {
        return BargeMenuAdapter.TYPE_ITEM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_item_conference_barge_menu_node_item;
    }

    @Override
    public void convert(@NonNull ZMBaseRecyclerViewItemHolder helper, ZMBaseNode item) {
        // The cast holds because the adapter sends only BargeMenuNode items to this provider's
        // view type.
        BargeMenuNode data = (BargeMenuNode) item;
        // lastFlag defaults to 0, which equals TYPE_PRIMARY, so only the nodes the dialog marks as
        // TYPE_SECONDARY (the last of each group) differ here.
        helper.setGone(R.id.menu_divider, BargeMenuNode.getLastFlag(data) == BargeMenuNode.TYPE_PRIMARY);
        // The user's own endpoint shows its display name wrapped in the "you" string; other
        // endpoints show the bare display name.
        helper.setText(R.id.menu_text, BargeMenuNode.getEndpoint(data).isMe() ? helper.itemView.getContext().getString(R.string.zm_pbx_you_100064, BargeMenuNode.getEndpoint(data).getDisplayName()) : BargeMenuNode.getEndpoint(data).getDisplayName());

        String desc = "";
        // The longer description is tried only for the user's own endpoint, and only when it has a
        // JID to look the contact up by.
        if (BargeMenuNode.getEndpoint(data).isMe() && BargeMenuNode.getEndpoint(data).getJid() != null) {
            IMAddrBookItem myAddrBookItem = ZMBuddySyncInstance.getInsatance()
                    .getBuddyByJid(BargeMenuNode.getEndpoint(data).getJid());
            // Applies only when cloud PBX is on, the contact is found, and the endpoint's number
            // equals that contact's extension. So the row is the user's own extension, and it can
            // be shown together with the user's full number.
            if (CmmSIPCallManager.getInstance().isCloudPBXEnabled() && myAddrBookItem != null
                    && ZmStringUtils.isSameString(BargeMenuNode.getEndpoint(data).getNumber(), myAddrBookItem.getExtensionNumber())) {
                PhoneProtos.CloudPBX enterprisePBX = CmmSIPCallManager.getInstance().getCloudPBXInfo();
                String myNumber = SipSettings.getInstance().getMyNumber();
                // Needs both the enterprise PBX info and a non-empty own number; if either is
                // missing, desc stays empty and the formatted endpoint number is used.
                if (enterprisePBX != null && !ZmStringUtils.isEmptyOrNull(myNumber)) {
                    desc = helper.itemView.getContext().getString(R.string.zm_pbx_number_with_ext_289112, myNumber, enterprisePBX.getExtension());
                }
            }
        }
        // An empty desc falls back to the endpoint number, formatted by PbxFormatUtil.
        helper.setText(R.id.menu_desc, TextUtils.isEmpty(desc) ? PbxFormatUtil.formatPhoneNumber(BargeMenuNode.getEndpoint(data).getNumber(), false) : desc);
        helper.setGone(R.id.menu_desc, !TextUtils.isEmpty(BargeMenuNode.getEndpoint(data).getNumber()));

        helper.setGone(R.id.tv_verified, BargeMenuNode.isVerified(data));
    }

    public static class BargeMenuNode extends ZMBaseNode {

        public static final int TYPE_PRIMARY = 0;
        public static final int TYPE_SECONDARY = 1;

        @NonNull
        private final CallMonitorEndpointInfo endpoint;

        private final boolean verified;

        /**
         * Not final: the dialog sets it after building the node, once the node is known to be last
         * in its group.
         */
        private int lastFlag;

        public BargeMenuNode(@NonNull CallMonitorEndpointInfo endpoint, boolean verified) {
            super();
            this.endpoint = endpoint;
            this.verified = verified;
        }

        @Override
        @Nullable
        public ArrayList<ZMBaseNode> getChildNode() {
            // Endpoint rows are leaves and never expand.
            return null;
        }

        /**
         * Static accessors take the node as an argument rather than reading this.
         */
        public static int getLastFlag(BargeMenuNode menuNode) {
            return menuNode.lastFlag;
        }

        public void setLastFlag(int lastFlag) {
            this.lastFlag = lastFlag;
        }

        public static CallMonitorEndpointInfo getEndpoint(BargeMenuNode menuNode) {
            return menuNode.endpoint;
        }

        public static boolean isVerified(BargeMenuNode menuNode) {
            return menuNode.verified;
        }
    }
}
