package com.syrino.android.features.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment;
import com.syrino.android.features.profile.screens.CoverPhotoDialog;
import com.syrino.android.features.profile.components.LinkEditModel;
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment;
import com.syrino.android.features.profile.screens.ProfileEditFragment;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.ui.dialogs.SmallDialog;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Member profile: a finger on the avatar on a member's profile opens her picture; a member's profile screen shows the member from the server, with his spaces and his cover over the screen's colour; its follow button unfollows (after
 * confirming) and follows again, as do its more menu's Unfollow and Follow; its chat button starts a conversation with a member the viewer has none with, whose more menu blocks the member; the profile editor opened to add a location shows the location screen, where typing finds a place and whose back arrow returns to the editor; the editor shows the member's cover, a drag across its cover list picks nothing, its personal links screen, one line a row, resolves addresses typed up to the keyboard's own action and marks a text that is none, its error line saying so in white, its typed text white, its DONE hands the links to the editor, whose Save stores them with a changed name and closes the editor, and her profile shows them; with a location set, the editor's pencil on it opens the location screen and the location stays; a finger on the avatar of a feed card opens its post; her space badges show each name on one line; the segment picker lists the server's segments and narrows them to a typed term, asks again for a page the server failed to give, and shows the error of a pick the server failed to save.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void profileShowsTheMemberFollowsAgainAfterUnfollowingAndStartsAChat() {
        server.setNetworkFeature("location", true); // the profile editor shows the member's location
        MainActivity activity = Harness.signedIn();
        // a finger on a member's avatar on her profile opens her picture, whose back button closes it
        Harness.serverSend("PUT", "networks/1/user", "{\"avatar_url\": \"" + server.url() + "ada.png\"}");
        FragmentNavigator.showFragment(ProfileFragment.createForUser(101L, 0));
        ProfileFragment own = Harness.waitFor(() -> Harness.find(activity, ProfileFragment.class));
        for (String space : new String[]{"Workshop", "Joinery Basics"}) { // her spaces' badges each show their name on one line
            TextView name = Harness.waitFor(() -> Harness.collect(own.requireView(), com.syrino.android.ui.views.BadgeView.class).stream().map(b -> Harness.text(b, space)).filter(t -> t != null).findFirst().orElse(null));
            assertTrue(space + " " + name.getWidth() + " px", Harness.waitFor(() -> !name.isLayoutRequested() && name.getLineCount() == 1
                    && name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight() >= (int) name.getPaint().measureText(space)));
        }
        // her events show the one she goes to, its date tile filled in the grey its card asks for, not in the space's colour
        View tile = Harness.waitFor(() -> Harness.collect(own.requireView(), com.syrino.android.ui.views.DateTileView.class).stream().findFirst().orElse(null));
        assertEquals(activity.getColor(R.color.grey_3), ((android.graphics.drawable.GradientDrawable) tile.getBackground()).getColor().getDefaultColor());
        View avatar = Harness.waitFor(() -> Harness.collect(own.requireView(), com.syrino.android.ui.views.PrefixedStackedAvatarView.class).stream().findFirst().orElse(null));
        while (!avatar.isClickable()) avatar = (View) avatar.getParent();
        avatar.performClick();
        Harness.waitFor(() -> Harness.find(activity, com.syrino.android.ui.dialogs.ViewImageDialog.class)).requireView().findViewById(R.id.back_button).performClick();
        // on the feed, a finger on the avatar of one of her cards lands in the avatar's clickable frame, which opens the post
        com.syrino.android.utils.NavigationKt.sendNavigationCommand(new com.syrino.android.app.navigation.commands.PopToGlobalFeed());
        View feed = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.feed.screens.GlobalFeedFragment.class)).requireView();
        View cardAvatar = Harness.waitFor(() -> { // a finger scrolls the feed to a card that shows its author's avatar
            View image = Harness.collect(feed, com.syrino.android.ui.views.AsyncCircularImageView.class).stream().filter(v -> v.getId() == R.id.image).findFirst().orElse(null);
            androidx.recyclerview.widget.RecyclerView list = Harness.filledList(feed); // (and back to the top, where rows drawn before her avatar was known are drawn anew)
            if (image == null && list != null) list.scrollBy(0, list.canScrollVertically(1) ? 150 : -100_000);
            return image;
        });
        assertTrue("the avatar lies in its clickable frame", ((View) cardAvatar.getParent()).getId() == R.id.image_container);
        Harness.tap(cardAvatar);
        assertNotNull(Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.feed.screens.PostDetailFragment.class)));
        FragmentNavigator.showFragment(ProfileFragment.createForUser(102L, 0));
        ProfileFragment profile = Harness.waitFor(() -> { ProfileFragment p = Harness.find(activity, ProfileFragment.class); return p != own ? p : null; });
        assertNotNull(Harness.waitFor(() -> Harness.text(profile.requireView(), "Electronics tinkerer.")));
        // his profile asks for his cover, spaces, events, links and referred members, shows a space he is in and draws
        // his cover over the screen's colour, under its content
        for (String asked : new String[]{"GET networks/1/members/102/flex_spaces", "GET networks/1/spaces/1/members/102/event_instances",
                "GET networks/1/users/102/member_personal_links", "GET networks/1/spaces/1/users/102/referred_members"})
            assertTrue(asked, Harness.waitFor(() -> server.requests().contains(asked)));
        assertNotNull(Harness.waitFor(() -> Harness.text(profile.requireView(), "Workshop")));
        assertNotNull(Harness.waitFor(() -> profile.mBackgroundImage.getDrawable()));
        android.view.ViewParent cover = profile.mBackgroundImage.getParent();
        while (cover != null && cover != profile.mContainerLayout) cover = cover.getParent();
        assertTrue("the cover lies in the coloured container", cover == profile.mContainerLayout);

        // Ada follows Ben: she unfollows him, then follows him again (his follow counts also read "Following", so the button is sought among the follow controls)
        String following = activity.getString(R.string.following);
        String follow = activity.getString(R.string.follow);
        Harness.waitFor(() -> label(profile.getContentContainer().getRootView(), following));
        Harness.click(profile.getContentContainer().getRootView(), following);
        SmallDialog confirm = Harness.waitFor(() -> Harness.find(activity, SmallDialog.class));
        Harness.click(Harness.waitFor(confirm::getView), activity.getString(R.string.yes));
        Harness.waitFor(() -> label(profile.requireView(), follow));
        assertFalse(Harness.serverGet("networks/1/members/101/followed_members").toString().contains("\"id\":102"));
        Harness.click(profile.requireView(), follow);
        Harness.waitFor(() -> label(profile.getContentContainer().getRootView(), following));
        assertTrue(Harness.serverGet("networks/1/members/101/followed_members").toString().contains("\"id\":102"));
        // the title bar's more menu unfollows him and follows him again, and the button reads so each time
        Harness.tap(Harness.waitFor(() -> moreButton(profile.requireView().getRootView())));
        SmallDialog unfollowMenu = Harness.waitFor(() -> dialogWith(activity, "Unfollow Ben", null));
        Harness.click(unfollowMenu.requireView(), "Unfollow Ben");
        Harness.waitFor(() -> label(profile.requireView(), follow));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the more icon takes a tap again a second later
        Harness.tap(Harness.waitFor(() -> moreButton(profile.requireView().getRootView())));
        Harness.click(Harness.waitFor(() -> dialogWith(activity, "Follow Ben", unfollowMenu)).requireView(), "Follow Ben");
        Harness.waitFor(() -> label(profile.requireView(), follow) == null);

        // Ada has no conversation with Cleo yet: the profile's chat button starts one
        FragmentNavigator.showFragment(ProfileFragment.createForUser(103L, 0));
        ProfileFragment cleo = Harness.waitFor(() -> { ProfileFragment p = Harness.find(activity, ProfileFragment.class); return p != profile ? p : null; });
        Harness.waitFor(() -> Harness.text(cleo.requireView(), "Ceramics."));
        Harness.click(cleo.requireView(), activity.getString(R.string.chat));
        PairConversationDetailFragment chat = Harness.waitFor(() -> Harness.find(activity, PairConversationDetailFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(chat.requireView(), "Cleo Marsh")));
        EditText input = Harness.waitFor(() -> Harness.collect(chat.requireView(), EditText.class).stream().findFirst().orElse(null));
        input.setText("Could you show me your glazes?");
        View send = Harness.waitFor(() -> { View b = chat.requireView().findViewById(R.id.commit_icon_button); return b != null && b.isShown() ? b : null; });
        Harness.tap(send);
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/conversations").toString().contains("Could you show me your glazes?")));
        // the first message shows in the new chat's list (not only in the composer)
        assertNotNull(Harness.waitFor(() -> Harness.collect(chat.requireView(), TextView.class).stream()
                .filter(t -> !(t instanceof EditText) && t.getText().toString().contains("Could you show me your glazes?")).findFirst().orElse(null)));

        // the chat's more menu blocks Cleo after confirming
        String more = activity.getString(R.string.more_down_arrow);
        Harness.tap(Harness.waitFor(() -> moreButton(chat.requireView())));
        SmallDialog menu = Harness.waitFor(() -> dialogWith(activity, more, null));
        Harness.click(menu.requireView(), more);
        SmallDialog blockMenu = Harness.waitFor(() -> dialogWith(activity, "Block Cleo", menu));
        Harness.click(blockMenu.requireView(), "Block Cleo");
        SmallDialog sure = Harness.waitFor(() -> dialogWith(activity, "Block Cleo?", blockMenu));
        int[] cancelAt = new int[2], blockAt = new int[2]; // its Cancel and Block sit side by side
        sure.requireView().findViewById(R.id.left_action_button).getLocationOnScreen(cancelAt);
        sure.requireView().findViewById(R.id.right_action_button).getLocationOnScreen(blockAt);
        assertTrue("Cancel at " + cancelAt[0] + "," + cancelAt[1] + ", Block at " + blockAt[0] + "," + blockAt[1], cancelAt[1] == blockAt[1] && cancelAt[0] < blockAt[0]);
        Harness.click(sure.requireView(), activity.getString(R.string.block));
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/user").toString().contains("\"blacklisted_member_ids\":[103]")));

        // Ada opens the profile editor to add her location: the location screen opens over it, its field below its
        // title bar; its back arrow closes it
        FragmentNavigator.showFragment(ProfileEditFragment.create(31)); // EditTarget.LOCATION_PICKER, as the location prompt opens it
        com.syrino.android.features.profile.screens.SearchLocationFragment location = Harness.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the editor opens it shortly after it shows
            return Harness.find(activity, com.syrino.android.features.profile.screens.SearchLocationFragment.class);
        });
        com.syrino.android.ui.dialogs.FullScreenContainerDialog dialog = Harness.find(activity, com.syrino.android.ui.dialogs.FullScreenContainerDialog.class);
        android.graphics.Rect field = new android.graphics.Rect(), bar = new android.graphics.Rect();
        Harness.waitFor(() -> location.mEditText.getGlobalVisibleRect(field) && dialog.titleLayout.getGlobalVisibleRect(bar));
        assertTrue("field " + field + " below the bar " + bar, field.top >= bar.bottom);
        Harness.tap(location.mEditText);
        // typing part of a place's name, letter by letter, finds it
        for (String typed : new String[]{"l", "la", "lag"}) {
            location.mEditText.setText(typed);
            Harness.waitFor(() -> !location.requesting);
        }
        assertNotNull(Harness.waitFor(() -> Harness.text(location.mListView, "Lagos")));
        assertNull(Harness.text(location.mListView, "Leeds"));
        // its back arrow returns to the editor, in the same popup
        Harness.tap(Harness.waitFor(() -> iconButton(dialog.requireView(), R.drawable.arrow_back_24)));
        ProfileEditFragment editor = Harness.waitFor(() -> Harness.find(activity, ProfileEditFragment.class));
        assertTrue(dialog == Harness.find(activity, com.syrino.android.ui.dialogs.FullScreenContainerDialog.class));

        // the editor's cover control reads so and opens the cover dialog, whose Cancel closes it; its band shows the bundled
        // pictures at a visible size: a finger on one closes it and the editor draws that picture behind the form
        android.graphics.drawable.Drawable firstCover = Harness.waitFor(() -> editor.mBackgroundImage.getDrawable());
        Harness.click(editor.requireView(), "Change cover photo");
        Harness.tap(Harness.waitFor(() -> Harness.find(activity, CoverPhotoDialog.class)).requireView().findViewById(R.id.cancel_imageview));
        Harness.waitFor(() -> Harness.find(activity, CoverPhotoDialog.class) == null);
        Harness.click(editor.requireView(), "Change cover photo");
        CoverPhotoDialog covers = Harness.waitFor(() -> Harness.find(activity, CoverPhotoDialog.class));
        ImageView second = Harness.waitFor(() -> covers.mPhotoList.getChildCount() > 1 ? covers.mPhotoList.getChildAt(1).findViewById(R.id.photo_imageview) : null);
        // a finger that lands on the first picture and drags the list sideways scrolls it and picks nothing
        android.graphics.Rect first = new android.graphics.Rect();
        covers.mPhotoList.getChildAt(0).getGlobalVisibleRect(first);
        drag(covers.requireView().getRootView(), first.centerX(), first.centerY(), -first.width() / 2);
        assertTrue("a drag leaves the dialog open", Harness.find(activity, CoverPhotoDialog.class) == covers);
        assertTrue("picture " + second.getWidth() + "x" + second.getHeight(), second.getWidth() >= 64 && second.getHeight() >= 64 && second.getDrawable() != null);
        Harness.tap(second);
        Harness.waitFor(() -> Harness.find(activity, CoverPhotoDialog.class) == null);
        assertTrue("the editor draws the chosen cover", editor.mBackgroundImage.getDrawable() != firstCover);

        // the pencil under her personal links opens the links screen, where the keyboard's Done on a row resolves a typed
        // address and marks a text that is none; DONE keeps the two links and the editor shows them
        Harness.tap(Harness.waitFor(() -> iconButton(editor.requireView(), R.drawable.pencil_24)));
        PersonalLinksEditFragment links = Harness.waitFor(() -> Harness.find(activity, PersonalLinksEditFragment.class));
        String[] typed = {"no address here", "www.example.org/ada/portfolio", "https://example.com/ada-lind-joinery"};
        long resolving = server.requests().stream().filter("POST embedded_link"::equals).count();
        for (String link : typed) {
            Harness.click(links.requireView(), activity.getString(R.string.add_new_link));
            EditText row = Harness.waitFor(() -> Harness.collect(links.requireView(), EditText.class).stream().filter(e -> e.length() == 0).findFirst().orElse(null));
            row.setText(link);
            android.view.inputmethod.EditorInfo keyboard = new android.view.inputmethod.EditorInfo(); // the keyboard offers the field's own action, or Enter
            android.view.inputmethod.InputConnection typing = row.onCreateInputConnection(keyboard);
            if ((keyboard.imeOptions & android.view.inputmethod.EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) typing.commitText("\n", 1);
            else typing.performEditorAction(keyboard.imeOptions & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        }
        assertTrue("a text that is no address gets the error mark, the addresses resolve", Harness.waitFor(() -> {
            java.util.List<LinkEditModel> rows = new java.util.ArrayList<>();
            links.getListCreator().iterateOnItems(row -> rows.add(row.getModel()));
            return rows.size() == 3 && rows.get(0).getHasError() && rows.get(1).getHasResolvedLink() && rows.get(2).getHasResolvedLink();
        }));
        assertTrue(server.requests().stream().filter("POST embedded_link"::equals).count() == resolving + 2);
        // the row marked as an error says on its error line, in white that reads on the screen's grey, that the link could not be read
        java.util.List<TextView> errorLines = new java.util.ArrayList<>();
        links.getListCreator().iterateOnItems(row -> { if (row.getModel().getHasError()) errorLines.add(row.rootView.findViewById(R.id.error_text)); });
        TextView errorLine = errorLines.get(0);
        Harness.waitFor(() -> errorLine.isShown());
        assertTrue("error line '" + errorLine.getText() + "'", errorLine.getText().length() > 0 && errorLine.getCurrentTextColor() == activity.getColor(R.color.white));
        for (EditText row : Harness.collect(links.requireView(), EditText.class)) // each row reads as one line in white, its field filling it
            assertTrue(row.getText() + " " + row.getWidth() + " px", Harness.waitFor(() -> row.getLineCount() == 1 && row.getCurrentTextColor() == activity.getColor(R.color.white) && row.getWidth() > links.requireView().getWidth() / 2));
        String done = activity.getString(R.string.done);
        Harness.click(links.requireView().getRootView(), Harness.waitFor(() -> Harness.collect(links.requireView().getRootView(), TextView.class).stream().filter(t -> done.equalsIgnoreCase(t.getText().toString())).findFirst().orElse(null)).getText().toString());
        Harness.waitFor(() -> Harness.find(activity, PersonalLinksEditFragment.class) == null);
        ProfileEditFragment linked = Harness.waitFor(() -> Harness.find(activity, ProfileEditFragment.class));
        assertNotNull(Harness.waitFor(() -> label(linked.requireView(), "example.org") != null && label(linked.requireView(), "example.com") != null));

        // she changes her last name in the profile editor: Save stores it and her links, and closes the editor
        Harness.waitFor(() -> Harness.collect(editor.requireView(), EditText.class).stream().filter(e -> "Lind".contentEquals(e.getText())).findFirst().orElse(null))
                .setText("Lindqvist");
        assertNotNull("the editor shows the member's cover behind the form", editor.mBackgroundImage.getDrawable());
        String save = activity.getString(R.string.save);
        View popup = Harness.find(activity, com.syrino.android.ui.dialogs.FullScreenContainerDialog.class).requireView(); // the editor's title bar
        Harness.click(popup, Harness.waitFor(() -> Harness.collect(popup, TextView.class).stream().filter(t -> save.equalsIgnoreCase(t.getText().toString())).findFirst().orElse(null)).getText().toString());
        Harness.waitFor(() -> Harness.serverGet("networks/1/user").toString().contains("\"last_name\":\"Lindqvist\""));
        Harness.waitFor(() -> Harness.find(activity, ProfileEditFragment.class) == null);
        assertTrue(Harness.serverGet("networks/1/users/101/member_personal_links").toString().matches(".*example\\.org/ada/portfolio.*example\\.com/ada-lind-joinery.*"));
        assertTrue("the server keeps the chosen cover", Harness.serverGet("networks/1/user").toString().contains("\"canned_background_image_id\":\"back_2\""));

        // a new photo: the editor's avatar opens the camera screen, whose picker takes a gallery picture; Okay uploads it
        // and sends the user its asset id (not the picture), and her profile draws what the server serves
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        String green = pickAvatar(activity, 0x2E7D32, true);
        assertTrue("a new editor draws her cover as the server serves it", Harness.waitFor(() -> server.requests().contains("GET canned_backgrounds/back_2.gif")));
        assertTrue(green, green.startsWith(server.secureUrl() + "assets/"));
        FragmentNavigator.handleBackPressed();
        Harness.waitFor(() -> Harness.find(activity, ProfileEditFragment.class) == null);
        FragmentNavigator.showFragment(ProfileFragment.createForUser(101L, 0));
        Harness.waitFor(() -> server.requests().contains("GET " + green.substring(server.secureUrl().length())));
        assertNotNull(Harness.waitFor(() -> { ProfileFragment p = Harness.find(activity, ProfileFragment.class); return p == null ? null : drawnAvatar(p.requireView()); }));
        assertNotNull("her profile shows her links", Harness.waitFor(() -> label(Harness.find(activity, ProfileFragment.class).requireView(), "example.com")));
        // a second photo replaces it; a pick given up changes nothing
        String blue = pickAvatar(activity, 0x1565C0, true);
        assertFalse(blue.equals(green));
        FragmentNavigator.handleBackPressed();
        Harness.waitFor(() -> Harness.find(activity, ProfileEditFragment.class) == null);
        long uploads = server.requests().stream().filter("POST upload_asset"::equals).count();
        assertTrue(blue.equals(pickAvatar(activity, 0xC62828, false)));
        assertTrue(uploads == server.requests().stream().filter("POST upload_asset"::equals).count());

        // with a location set, the editor lays the location, its pencil and its trash side by side: a finger on the
        // pencil opens the location screen and the location stays
        Harness.serverSend("PUT", "networks/1/user", "{\"location\": \"Lagos\"}");
        FragmentNavigator.showFragment(ProfileEditFragment.create());
        ProfileEditFragment withPlace = Harness.waitFor(() -> Harness.find(activity, ProfileEditFragment.class));
        Harness.tap(Harness.waitFor(() -> iconButton(withPlace.requireView(), R.drawable.pencil_16)));
        assertNotNull(Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.profile.screens.SearchLocationFragment.class)));
        assertTrue(com.syrino.android.data.models.User.current().hasLocation());

        // the segment picker lists the segments the server gives, and a typed term narrows them
        FragmentNavigator.showFragment(new com.syrino.android.features.profile.screens.SearchSegmentFragment());
        com.syrino.android.features.profile.screens.SearchSegmentFragment segments = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.profile.screens.SearchSegmentFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(segments.mListView, "Mentors")));
        segments.mEditText.setText("stu");
        assertNotNull(Harness.waitFor(() -> Harness.text(segments.mListView, "Students")));
        assertNull(Harness.text(segments.mListView, "Makers"));

        // a page the server fails to give is asked for again when the loading row shows again; a pick that the
        // server fails to save closes the loading window and shows the error
        FragmentNavigator.handleBackPressed();
        Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.profile.screens.SearchSegmentFragment.class) == null);
        java.util.function.Supplier<Long> asked = () -> server.requests().stream().filter("GET networks/1/segments"::equals).count();
        long before = asked.get();
        server.setRefused("GET networks/1/segments", true);
        com.syrino.android.features.profile.screens.SearchSegmentFragment picker = new com.syrino.android.features.profile.screens.SearchSegmentFragment();
        picker.setSaveOnServer(true);
        FragmentNavigator.showFragment(picker);
        Harness.waitFor(() -> picker.isResumed() && asked.get() > before && !picker.requesting);
        server.setRefused("GET networks/1/segments", false);
        long failed = asked.get();
        picker.adapter.notifyDataSetChanged(); // the list draws its rows again, as when it is scrolled
        Harness.waitFor(() -> asked.get() > failed && !picker.requesting);
        assertTrue("the failed page is asked for again", picker.results.stream().anyMatch(segment -> "Mentors".equals(segment.title)));
        server.setRefused("PUT networks/1/user", true);
        Harness.click(picker.mListView, "Mentors");
        Harness.waitFor(() -> {
            SmallDialog shown = Harness.find(activity, SmallDialog.class);
            return shown != null && shown.getView() != null && Harness.text(shown.getView(), activity.getString(R.string.something_went_wrong)) != null
                    && Harness.find(activity, com.syrino.android.ui.dialogs.LoadingDialog.LoadingDialogFragment.class) == null ? shown : null;
        }).dismiss();
        server.setRefused("PUT networks/1/user", false);
    }

    /**
     * In a new profile editor, her avatar's camera screen picks a gallery picture of the given colour; Okay (else Cancel,
     * and the camera and the editor are closed): her avatar's address on the server afterwards.
     */
    private static String pickAvatar(MainActivity activity, int colour, boolean okay) {
        java.io.File photo;
        try {
            photo = java.io.File.createTempFile("avatar", ".jpg");
            java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) picture.setRGB(x, y, colour);
            javax.imageio.ImageIO.write(picture, "jpg", photo);
        } catch (java.io.IOException e) { throw new AssertionError(e); }
        FragmentNavigator.showFragment(ProfileEditFragment.create());
        ProfileEditFragment editor = Harness.waitFor(() -> Harness.find(activity, ProfileEditFragment.class));
        View avatar = Harness.waitFor(() -> Harness.collect(editor.requireView(), com.syrino.android.ui.views.PrefixedStackedAvatarView.class).stream().findFirst().orElse(null));
        while (!avatar.isClickable()) avatar = (View) avatar.getParent();
        Harness.tap(avatar);
        com.syrino.android.features.camera.screens.CameraFragment camera = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.camera.screens.CameraFragment.class));
        while (shadowOf(activity).getNextStartedActivityForResult() != null) { }
        Harness.tap(Harness.<View>waitFor(() -> camera.requireView().findViewById(R.id.picker_button)));
        android.content.Intent gallery = Harness.waitFor(() -> shadowOf(activity).getNextStartedActivityForResult()).intent;
        shadowOf(activity).receiveResult(gallery, okay ? android.app.Activity.RESULT_OK : android.app.Activity.RESULT_CANCELED,
                new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        String before = Harness.serverGet("networks/1/user").getAsJsonObject().get("avatar_url").getAsString();
        if (okay) {
            String okayText = activity.getString(R.string.okay);
            Harness.click(camera.requireView().getRootView(), Harness.waitFor(() -> Harness.collect(camera.requireView().getRootView(), TextView.class).stream()
                    .filter(t -> okayText.equalsIgnoreCase(t.getText().toString())).findFirst().orElse(null)).getText().toString());
            Harness.waitFor(() -> !before.equals(Harness.serverGet("networks/1/user").getAsJsonObject().get("avatar_url").getAsString()));
            Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.camera.screens.CameraFragment.class) == null);
        } else {
            Harness.waitFor(() -> camera.isResumed() && camera.requireView().findViewById(R.id.picker_button).isShown());
            FragmentNavigator.handleBackPressed();
            Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.camera.screens.CameraFragment.class) == null);
            FragmentNavigator.handleBackPressed();
            Harness.waitFor(() -> Harness.find(activity, ProfileEditFragment.class) == null);
        }
        return Harness.serverGet("networks/1/user").getAsJsonObject().get("avatar_url").getAsString();
    }

    /** A finger lands on the point and drags by dx pixels in steps, then lifts. */
    private static void drag(View root, int x, int y, int dx) {
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 5 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down + i * 20, action, x + dx * Math.min(i, 4) / 4f, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** The avatar under the view that draws a picture (not a placeholder drawable), or null. */
    private static ImageView drawnAvatar(View root) {
        for (com.syrino.android.ui.views.StackedAvatarView stack : Harness.collect(root, com.syrino.android.ui.views.StackedAvatarView.class))
            for (ImageView image : Harness.collect(stack, ImageView.class))
                if (image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) return image;
        return null;
    }

    /** The title bar's "more" icon, or null while it is not shown. */
    private static View moreButton(View root) {
        return iconButton(root, R.drawable.more_24);
    }

    /** The button that shows the given icon, or null while it is not shown. */
    private static View iconButton(View root, int drawable) {
        for (ImageView icon : Harness.collect(root, ImageView.class)) {
            if (icon.getDrawable() == null || shadowOf(icon.getDrawable()).getCreatedFromResId() != drawable) continue;
            View view = icon;
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            return view;
        }
        return null;
    }

    /** The shown small dialog, other than the one given, that offers the given words. */
    private static SmallDialog dialogWith(MainActivity activity, String words, SmallDialog other) {
        SmallDialog dialog = Harness.find(activity, SmallDialog.class);
        return dialog != null && dialog != other && dialog.getView() != null && Harness.text(dialog.getView(), words) != null ? dialog : null;
    }

    /** The shown text that reads exactly the given words, or null. */
    private static TextView label(View root, String words) {
        for (TextView view : Harness.collect(root, TextView.class)) if (words.contentEquals(view.getText())) return view;
        return null;
    }
}
