/*
 * Singleton implementation of the SDK item-factory interface that builds renderer units and
 * invite-menu item info. Each call creates a new object from its arguments, and the factory itself
 * holds no state.
 */
package us.zoom.internal;

import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.sdk.AbsRendererUnit;

import us.zoom.proguard.InviteMenuItemInfo;
import us.zoom.proguard.SDKItemFactory;
import us.zoom.sdk.MeetingInviteMenuItem;

public class MeetingInviteItemFactory implements SDKItemFactory {
    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile MeetingInviteItemFactory instance;

    private MeetingInviteItemFactory(){
    }

    public static MeetingInviteItemFactory getInstance() {
        if (instance == null){
            synchronized (MeetingInviteItemFactory.class){
                if (instance == null){
                    instance = new MeetingInviteItemFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public AbsRendererUnit createRendererUnit(boolean isSharing,long userId,RendererUnitInfo renderUnitInfo) {
        return new RendererUnitImpl(isSharing,userId,renderUnitInfo);
    }

    @Override
    public InviteMenuItemInfo createInviteItem(String uuidString, String iconUrl, String title, long userId, String brandingInfo, String userIdString) {
        // The arguments are passed straight through, in the same order, to the
        // MeetingInviteItemInfo constructor.
        return new MeetingInviteMenuItem.MeetingInviteItemInfo(uuidString,iconUrl,title,userId,brandingInfo,userIdString);
    }
}
