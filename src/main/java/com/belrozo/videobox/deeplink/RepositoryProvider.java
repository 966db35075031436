/*
 * Holds one eagerly created pair of repositories, a deep-link repository and the chat-info
 * repository, shared by every caller of getInstance through final fields.
 */
package com.belrozo.videobox.deeplink;

import us.zoom.proguard.ChatInfoRepository;
import us.zoom.proguard.DeepLinkRepository;
import us.zoom.proguard.DeepLinkRepositoryImpl;

public class RepositoryProvider {

    private static final RepositoryProvider instance = new RepositoryProvider();

    public static RepositoryProvider getInstance() {
        return instance;
    }

    public final DeepLinkRepository dataRepository = new DeepLinkRepositoryImpl();
    public final ChatInfoRepository chatInfoRepository = new ChatInfoRepositoryImpl();
}
