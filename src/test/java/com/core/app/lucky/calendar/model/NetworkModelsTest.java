/*
 * Calls the network models straight against the shared stub server, with no screen involved.
 * HostTestSupport.await gathers what a model call yields into a list, and a failure shows up as a
 * Throwable element, so results are checked by the type of the first element. The login test
 * chains code request, wrong and right login, profile fetch and logout, all through one session.
 * The other tests cover feed pages and a dislike report, an error reply, and the disk cache.
 */
package com.core.app.lucky.calendar.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.core.app.lucky.calendar.HostTestSupport;
import com.core.app.lucky.calendar.databean.feed.FeedListData;
import com.core.app.lucky.calendar.databean.feed.details.FeedDetail;
import com.core.app.lucky.calendar.databean.user.UserProfile;
import com.core.app.lucky.calendar.library.cache.DiskCacheWrapper;
import com.core.app.lucky.calendar.stubs.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class NetworkModelsTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.shared();
    }

    @Test
    public void theSessionSetAtLoginReachesTheProfileUntilLogout() throws Exception {
        String phone = "13800138000";
        // A successful code request yields a single true.
        assertEquals(Collections.singletonList(true), HostTestSupport.await(new LoginModel().getSmsCode(phone)));
        String code = server.smsCodeFor(phone);

        // The wrong code is chosen as in the screen test: 000000 unless that was issued, then
        // 111111.
        List<Object> wrong = HostTestSupport.await(new LoginModel().requestLogin("phoneVerify", "000000".equals(code) ? "111111" : "000000", phone));
        // The wrong login's failure arrives as the list's first element instead of being thrown.
        assertTrue(wrong.get(0) instanceof NullPointerException);

        UserProfile profile = (UserProfile) HostTestSupport.await(new LoginModel().requestLogin("phoneVerify", code, phone)).get(0);
        assertEquals("用户8000", profile.nickName);
        // A new UserModel reaches the same user, so the session lives outside the model instances.
        UserProfile again = (UserProfile) HostTestSupport.await(new UserModel().getUserProfile()).get(0);
        assertEquals(profile.userId, again.userId);

        assertEquals(Collections.singletonList(true), HostTestSupport.await(new UserModel().requestLogout()));
        // After logout the profile fetch yields an error.
        assertTrue(HostTestSupport.await(new UserModel().getUserProfile()).get(0) instanceof Throwable);
    }

    @Test
    public void feedPagesComeBackParsedAndADislikeReachesTheServer() throws Exception {
        FeedListModel model = new FeedListModel();
        FeedListData first = (FeedListData) HostTestSupport.await(model.getNewestFeedData("news_recommend")).get(0);
        // Two calls for the same channel give different first titles, so each call fetches a new
        // page rather than repeating one.
        FeedListData second = (FeedListData) HostTestSupport.await(model.getNewestFeedData("news_recommend")).get(0);
        // The stub serves four documents per page.
        assertEquals(4, first.documents.size());
        assertTrue(!first.documents.get(0).title.equals(second.documents.get(0).title));
        // The same model asks for another channel's list when given another channel.
        FeedListData videos = (FeedListData) HostTestSupport.await(model.getNewestFeedData("video_funny")).get(0);
        // Items of the video channel point to mp4 files.
        assertTrue(videos.documents.get(0).url.endsWith(".mp4"));

        int before = server.feedbacks.size();
        // A dislike with one reason adds exactly one feedback record on the server.
        HostTestSupport.await(new FeedListModel().dislike("news_recommend", Collections.singletonList("不感兴趣")));
        assertEquals(before + 1, server.feedbacks.size());
    }

    @Test
    public void aNon2xxReplyIsAnErrorNotACrash() throws Exception {
        FeedDetailModel model = new FeedDetailModel();
        // An unknown document gets a 404 from the stub, which comes back as an HttpException
        // element.
        List<Object> results = HostTestSupport.await(model.getFeedDetail("news_recommend", "no-such-doc"));
        assertTrue(results.get(0) instanceof HttpException);
        assertEquals(404, ((HttpException) results.get(0)).code());
        // The same model then fetches the next item it is given.
        FeedDetail detail = (FeedDetail) HostTestSupport.await(model.getFeedDetail("news_recommend", "doc0")).get(0);
        // After the error the same model still fetches a valid document.
        assertEquals("doc0", detail.getContent().id);
    }

    @Test
    public void aCachedValueOutlivesItsStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written through one wrapper and read through another, so the value must come from disk,
        // not from the instance.
        new DiskCacheWrapper(app).put("login", "1");
        DiskCacheWrapper reopened = new DiskCacheWrapper(app);
        assertEquals("1", reopened.getString("login"));
        reopened.remove("login");
        // After remove, a third wrapper finds nothing and returns null.
        assertNull(new DiskCacheWrapper(app).getString("login"));
    }
}
