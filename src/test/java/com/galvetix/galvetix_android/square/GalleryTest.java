package com.galvetix.galvetix_android.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvetix.galvetix_android.AppTestBase;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.ui.ShowBigimgActivity;
import com.galvetix.galvetix_android.host.ScreenHost;
import com.galvetix.galvetix_android.tutor.album.GalleryItemDetailActivity;
import com.galvetix.galvetix_android.tutor.tutordetail.ui.TutorDetailActivity;

import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The gallery: the square's list and grid, likes, follows, a post with its comments and replies,
 * a tutor's posts, sharing, the big picture. Students 86 13700000090 (Lu Qing, password post0090)
 * and 13700000091 (Bai Tao, post0091) are seeded for these tests, and Li Na's post 109 with eight
 * comments. Drawn natively, as the start command draws (the reply's "@name" is measured text).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends AppTestBase {

    /** The app started and logged in as seeded student NN (90 or 91), on the square's list. */
    private ScreenHost square(int nn) {
        // The two digits are appended to both strings: 90 gives "13700000090" and "post0090".
        ScreenHost host = loggedIn("137000000" + nn, "post00" + nn);
        host.click("Square");
        return host;
    }

    /** The row of the shown list that holds a text with this part, scrolling the list down to it. */
    private static View row(ScreenHost host, String list, String part) {
        // Only attached children are searched, so rows further down are reached by scrolling.
        // After 30 scrolls without a match the test fails with the screen dumped.
        for (int i = 0; i < 30; i++) {
            RecyclerView rv = (RecyclerView) host.find(list).findViewById(R.id.recycler_view);
            for (int j = 0; j < rv.getChildCount(); j++) {
                if (texts(rv.getChildAt(j)).contains(part)) {
                    return rv.getChildAt(j);
                }
            }
            host.scrollDown(list);
        }
        throw new AssertionError("no row shows " + part + "\n" + host.screen());
    }

    /** Scrolls the shown list down to its end. */
    private static void toEnd(ScreenHost host, String list) {
        // canScrollVertically(1) turns false at the bottom. Scrolling there can also append the
        // next page, which is how the feed grows from 12 to 15 below.
        while (host.find(list).findViewById(R.id.recycler_view).canScrollVertically(1)) {
            host.scrollDown(list);
        }
    }

    /** A tap on the view with this id in the row, brought on screen first. */
    private static void tap(ScreenHost host, View row, int id) {
        View view = row.findViewById(id);
        // Passing the view's own bounds asks its parents to scroll it fully into view at once; the
        // settle lets that scroll land before the click.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        host.settle();
        view.performClick();
        host.settle();
    }

    /** The texts under the view, one a line. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Hidden views and everything under them add nothing. Each visible TextView adds its text
        // and a newline, parents before children, so a row showing a name and a caption gives
        // "name\ncaption\n".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * The whole text that has this part (a comment runs its author, text and time together), shown
     * or, unless it must be, further down the page.
     */
    private static String text(ScreenHost host, String part, boolean shown) {
        // The first line holding the part is returned. With shown set, host.find must also locate
        // that line on screen; without it, a line in a row laid out below the visible area still
        // counts.
        for (String line : texts(host.root()).split("\n")) {
            if (line.contains(part) && (!shown || host.find(line) != null)) {
                return line;
            }
        }
        throw new AssertionError("nothing shown has " + part + "\n" + host.screen());
    }

    private static String shownText(ScreenHost host, String part) {
        return text(host, part, true);
    }

    private static int count(String text, String part) {
        // The limit -1 keeps trailing empty pieces, so "Lu Qing\n" split on the name gives two
        // pieces and a count of 1. The part is used as a regular expression.
        return text.split(part, -1).length - 1;
    }

    @Test
    public void theSquareShowsTheFeedInAListAndAGrid() {
        ScreenHost host = square(90);
        assertTrue(texts(row(host, "tutor_list_gallery_rv", "Morning stretch routine")).contains("Anna Berg"));

        host.click("Album");
        RecyclerView grid = (RecyclerView) host.find("tutor_grid_gallery_rv").findViewById(R.id.recycler_view);
        assertTrue(host.screen(), host.screen().contains("Latest posts from tutors"));
        // The banner plus the first page of 12 posts.
        assertEquals(1 + 12, grid.getAdapter().getItemCount());
        // the third picture after the banner is the third post
        host.tap(grid.getChildAt(3));
        assertEquals(GalleryItemDetailActivity.class, host.top().getClass());
        String screen = texts(host.root());
        assertTrue(screen, screen.contains("Maria Lopez") && screen.contains("New Latin dance combo"));
    }

    @Test
    public void aLikeIsCountedOnceAndUndone() {
        ScreenHost host = square(90);
        View post = row(host, "tutor_list_gallery_rv", "New Latin dance combo");
        tap(host, post, R.id.button_like);
        assertTrue(post.findViewById(R.id.button_like).isSelected());
        // A like puts the student's name once among the row's likers and on the server. Unliking
        // removes it, and a second like is still counted once.
        assertEquals(1, count(texts(post), "Lu Qing"));
        assertEquals(Collections.singletonList("Lu Qing"), server.galleryLikers(103));

        tap(host, post, R.id.button_like);
        assertFalse(post.findViewById(R.id.button_like).isSelected());
        assertEquals(0, count(texts(post), "Lu Qing"));
        assertEquals(Collections.emptyList(), server.galleryLikers(103));

        tap(host, post, R.id.button_like);
        assertEquals(1, count(texts(post), "Lu Qing"));
        assertEquals(Collections.singletonList("Lu Qing"), server.galleryLikers(103));

        // the post's page shows it liked once; unliked there, the list shows it on return
        tap(host, post, R.id.list_item_image);
        assertEquals(GalleryItemDetailActivity.class, host.top().getClass());
        assertEquals(1, count(texts(host.root()), "Lu Qing"));
        assertTrue(host.scrollTo("button_like").isSelected());
        host.click("button_like");
        assertEquals(0, count(texts(host.root()), "Lu Qing"));
        assertEquals(Collections.emptyList(), server.galleryLikers(103));
        host.back();
        post = row(host, "tutor_list_gallery_rv", "New Latin dance combo");
        assertFalse(post.findViewById(R.id.button_like).isSelected());
        assertEquals(0, count(texts(post), "Lu Qing"));
    }

    @Test
    public void aTutorFollowedFromTheListIsFollowed() {
        ScreenHost host = square(90);
        View post = row(host, "tutor_list_gallery_rv", "Morning stretch routine");
        // Following is per tutor, so every post by that tutor shows it, and so does the Following
        // checkbox on the tutor's page.
        tap(host, post, R.id.list_item_followed);
        assertTrue(post.findViewById(R.id.list_item_followed).isSelected());
        // Anna Berg's other post shows it too
        assertTrue(row(host, "tutor_list_gallery_rv", "Yoga for better sleep").findViewById(R.id.list_item_followed).isSelected());

        tap(host, row(host, "tutor_list_gallery_rv", "Yoga for better sleep"), R.id.list_item_coach);
        assertEquals(TutorDetailActivity.class, host.top().getClass());
        assertTrue(host.screen(), host.screen().contains("CheckBox: Following"));

        // unfollowed from her post on her page, the page shows it
        host.click("Posts");
        View own = row(host, "tutor_list_gallery_rv", "Yoga for better sleep");
        assertTrue(own.findViewById(R.id.list_item_followed).isSelected());
        tap(host, own, R.id.list_item_followed);
        assertFalse(own.findViewById(R.id.list_item_followed).isSelected());
        // The trailing newline tells "Follow" apart from "Following".
        assertTrue(host.screen(), host.screen().contains("CheckBox: Follow\n"));
        // and followed again at the top of the page, her post shows it
        host.click("Follow");
        assertTrue(own.findViewById(R.id.list_item_followed).isSelected());
    }

    @Test
    public void aCommentAndAReplyNamingTheCommentItAnswers() {
        ScreenHost host = square(91);
        // Counted first, so the rejected empty reply can be shown to leave the server at comments
        // + 1.
        int comments = server.galleryComments(102).size();
        tap(host, row(host, "tutor_list_gallery_rv", "Squat form check"), R.id.list_item_image);
        assertEquals(GalleryItemDetailActivity.class, host.top().getClass());

        host.type("edit_msg_text", "Great tip");
        host.click("Send");
        assertTrue(host.screen(), host.screen().contains("Comment posted"));
        assertNotNull(shownText(host, "Bai Tao Great tip"));
        List<String> stored = server.galleryComments(102);
        assertEquals("Bai Tao: Great tip", stored.get(stored.size() - 1));

        // a tap on Zhang Min's comment answers it; sent with the name alone, nothing is posted
        host.click(shownText(host, "Very clear, thanks"));
        TextView input = (TextView) host.find("edit_msg_text");
        assertEquals("@Zhang Min ", input.getText().toString());
        host.click("Send");
        assertTrue(host.screen(), host.screen().contains("invalid comment"));
        assertEquals(comments + 1, server.galleryComments(102).size());
        host.click(shownText(host, "Very clear, thanks"));
        // The field already holds the prefix, and the typed value repeats it, so the sent text is
        // the prefix followed by the reply.
        host.type("edit_msg_text", input.getText() + "Glad it helped");
        host.click("Send");
        assertNotNull(shownText(host, "Bai Tao @Zhang Min Glad it helped"));
        stored = server.galleryComments(102);
        assertEquals(comments + 2, stored.size());
        // The stored reply names the text of the comment it answers, not the author.
        assertEquals("Bai Tao answering \"Very clear, thanks\": Glad it helped", stored.get(stored.size() - 1));

        // back on the list, the post shows its new comments
        host.back();
        String post = texts(row(host, "tutor_list_gallery_rv", "Squat form check"));
        // The label and the count are separate TextViews, hence the newlines around the count,
        // here comments + 2.
        assertTrue(post, post.contains("View all comments:\n" + (comments + 2) + "\n"));
        assertTrue(post, post.contains("Bai Tao @Zhang Min Glad it helped"));

        // a tap on the second comment under the post answers that one
        host.click(text(host, "Bai Tao @Zhang Min Glad it helped", false));
        assertEquals(GalleryItemDetailActivity.class, host.top().getClass());
        // The prefix is typed by hand here, and the reply is still stored as answering the tapped
        // comment.
        host.type("edit_msg_text", "@Bai Tao You're welcome");
        host.click("Send");
        stored = server.galleryComments(102);
        assertEquals("Bai Tao answering \"Glad it helped\": You're welcome", stored.get(stored.size() - 1));
    }

    @Test
    public void aCommentsAgeIsCountedInWholeDaysInAnyTimeZone() {
        // The default zone is swapped for the test and restored in finally so later tests keep
        // theirs. 65 hours is 2 whole days and 17 hours, so the label reads 2 days.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            ScreenHost host = square(90);
            // the comment is 65 hours old
            String post = texts(row(host, "tutor_list_gallery_rv", "Interval run"));
            assertTrue(post, post.contains("Doing this tomorrow  2 days ago"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aCommentersNameIsShownAsItIs() {
        ShareSDK.setSignedInUser(QQ.NAME, "qq-092", "Qiao 100%", server.baseUrl() + "files/student-1.png", "0");
        try {
            ScreenHost host = launch();
            host.click("login_qq");
            host.click("finish_bt");
            host.click("Square");
            tap(host, row(host, "tutor_list_gallery_rv", "Wing chun basics"), R.id.list_item_image);
            host.type("edit_msg_text", "Nice pace");
            host.click("Send");
            assertNotNull(shownText(host, "Qiao 100% Nice pace"));
        } finally {
            ShareSDK.setSignedInUser(QQ.NAME, null, null, null, null);
        }
    }

    @Test
    public void theFeedAndAPostsCommentsComeByPages() {
        ScreenHost host = square(91);
        RecyclerView list = (RecyclerView) host.find("tutor_list_gallery_rv").findViewById(R.id.recycler_view);
        // A first page of 12 posts. The wanted post is on it, so finding it loads nothing more.
        assertEquals(12, list.getAdapter().getItemCount());
        View post = row(host, "tutor_list_gallery_rv", "Swimming drills");
        assertEquals(12, list.getAdapter().getItemCount());

        tap(host, post, R.id.list_item_image);
        RecyclerView comments = (RecyclerView) host.find("gallery_item_detail_prv").findViewById(R.id.recycler_view);
        // One header plus the first 6 comments. Scrolling to the later reply loads the rest,
        // making 1 + 8, and the end of the list brings the no-more toast.
        assertEquals(1 + 6, comments.getAdapter().getItemCount());
        View reply = row(host, "gallery_item_detail_prv", "Keep going!");
        assertEquals(1 + 8, comments.getAdapter().getItemCount());
        assertTrue(texts(reply), texts(reply).contains("Li Na @Bai Tao Keep going!"));
        toEnd(host, "gallery_item_detail_prv");
        assertNotNull(shownText(host, "Lap 8 done"));
        assertTrue(host.screen(), host.screen().contains("toast: No more comments"));

        host.back();
        // at the end of the first page the next one comes: the oldest post is Zhou Jie's
        row(host, "tutor_list_gallery_rv", "Jazz dance isolations");
        // Reaching the end of the first page appends the second, 3 more posts, for 15 in all.
        assertEquals(15, list.getAdapter().getItemCount());
        toEnd(host, "tutor_list_gallery_rv");
        assertTrue(host.screen(), host.screen().contains("toast: No more posts"));

        host.click("Album");
        RecyclerView grid = (RecyclerView) host.find("tutor_grid_gallery_rv").findViewById(R.id.recycler_view);
        assertEquals(1 + 12, grid.getAdapter().getItemCount());
        toEnd(host, "tutor_grid_gallery_rv");
        // The grid pages the same way, so the banner plus 15 posts; its last child is the oldest
        // post.
        assertEquals(1 + 15, grid.getAdapter().getItemCount());
        host.tap(grid.getChildAt(grid.getChildCount() - 1));
        assertTrue(texts(host.root()).contains("Jazz dance isolations"));
    }

    @Test
    public void aTutorsPageShowsTheirPostsAndAlbum() {
        ScreenHost host = loggedIn("13700000090", "post0090");
        host.click("Li Na");
        assertEquals(TutorDetailActivity.class, host.top().getClass());
        host.click("Posts");
        assertTrue(texts(row(host, "tutor_list_gallery_rv", "Swimming drills")).contains("Li Na"));
        // The tutor's own Posts list holds only that tutor's single post, and the Album grid below
        // does too.
        assertEquals(1, ((RecyclerView) host.find("tutor_list_gallery_rv").findViewById(R.id.recycler_view))
                .getAdapter().getItemCount());

        host.click("Album");
        RecyclerView album = (RecyclerView) host.find("tutor_grid_gallery_rv").findViewById(R.id.recycler_view);
        assertEquals(1, album.getAdapter().getItemCount());
        host.tap(album.getChildAt(0));
        assertEquals(GalleryItemDetailActivity.class, host.top().getClass());
        assertTrue(texts(host.root()).contains("Swimming drills"));
    }

    @Test
    public void aPostIsSharedFromTheListAndFromItsPage() {
        ScreenHost host = square(90);
        View post = row(host, "tutor_list_gallery_rv", "Interval run");
        // The share record is read through a static getter and is counted first, so index before
        // is this test's first share whatever earlier tests recorded.
        int before = OnekeyShare.getSharedForTest().size();
        tap(host, post, R.id.button_share);
        assertTrue(host.screen(), host.screen().contains("Share to"));
        host.click("Wechat");
        List<OnekeyShare.Shared> shared = OnekeyShare.getSharedForTest();
        assertEquals(before + 1, shared.size());
        OnekeyShare.Shared share = shared.get(before);
        assertEquals("Wechat", share.platform);
        assertEquals(server.baseUrl() + "files/post-105.png", share.params.getImageUrl());
        assertEquals("Interval run: 1 minute fast, 2 minutes easy.", share.params.getText());
        // The shared link ends with the post's id.
        assertTrue(share.params.getUrl(), share.params.getUrl().endsWith("tweet_id=105"));

        tap(host, post, R.id.list_item_image);
        host.click("button_share");
        host.click("SinaWeibo");
        share = OnekeyShare.getSharedForTest().get(before + 1);
        assertEquals("SinaWeibo", share.platform);
        // Weibo gets the link after the text
        assertTrue(share.params.getText(), share.params.getText().startsWith("Interval run")
                && share.params.getText().endsWith(" " + share.params.getUrl()));
        assertTrue(share.params.getUrl(), share.params.getUrl().endsWith("tweet_id=105"));
    }

    @Test
    public void theTutorsAvatarOpensBigAndClosesOnATap() {
        ScreenHost host = square(90);
        tap(host, row(host, "tutor_list_gallery_rv", "Squat form check"), R.id.list_item_image);
        // The post page's avatar opens the tutor's page, and its Avatar opens the big picture with
        // the avatar url. A tap on the big picture closes it, back to the tutor's page.
        host.click("gallery_detail_avatar");
        assertEquals(TutorDetailActivity.class, host.top().getClass());
        host.click("Avatar");
        assertEquals(ShowBigimgActivity.class, host.top().getClass());
        assertEquals(server.baseUrl() + "files/tutor-2.png", host.top().getIntent().getStringExtra("avatar_url"));
        host.click("big_img");
        assertEquals(TutorDetailActivity.class, host.top().getClass());
        assertTrue(host.screen(), host.screen().contains("Chen Hao"));
    }
}
