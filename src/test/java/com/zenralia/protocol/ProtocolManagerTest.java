package com.zenralia.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVMobilePhoneVerifyCallback;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.CountCallback;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.SaveCallback;
import com.zenralia.TestBackend;
import com.zenralia.entity.MJComment;
import com.zenralia.entity.MJFollowee;
import com.zenralia.entity.MJFollower;
import com.zenralia.entity.MJNotice;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.entity.MJUser2photo;
import com.zenralia.tools.SysConfigTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/** The app's protocol layer (ProtocolManager over LeancloudOperation) on the in-process LeanCloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolManagerTest {

	private static <T extends AVObject> List<T> find(Consumer<FindCallback<T>> query) {
		final List<List<T>> out = new ArrayList<List<T>>();
		query.accept(new FindCallback<T>() {
			public void done(List<T> list, AVException e) {
				assertNull(e);
				out.add(list);
			}
		});
		TestBackend.idle();
		return out.get(0);
	}

	private static <T> T call(Consumer<FunctionCallback<T>> function) {
		final List<T> out = new ArrayList<T>();
		function.accept(new FunctionCallback<T>() {
			public void done(T result, AVException e) {
				assertNull(e);
				out.add(result);
			}
		});
		TestBackend.idle();
		return out.get(0);
	}

	private static int count(Consumer<CountCallback> query) {
		final int[] out = { -1 };
		query.accept(new CountCallback() {
			public void done(int count, AVException e) {
				out[0] = count;
			}
		});
		TestBackend.idle();
		return out[0];
	}

	private static AVException login(String phone, String password) {
		final AVException[] out = new AVException[1];
		ProtocolManager.login(phone, password, new LogInCallback<MJUser>() {
			public void done(MJUser user, AVException e) {
				out[0] = e;
			}
		});
		TestBackend.idle();
		return out[0];
	}

	private static double grade(Object result) {
		@SuppressWarnings("unchecked")
		HashMap<String, BigDecimal> map = (HashMap<String, BigDecimal>) result;
		return map.get("grade").doubleValue();
	}

	@Test
	public void registerWithSmsCodeThenLogInByPhoneAndPassword() {
		final AVException[] e = new AVException[1];
		ProtocolManager.verifyCodeRegister("1234567", "13800000001", new AVMobilePhoneVerifyCallback() {
			public void done(AVException ex) {
				e[0] = ex;
			}
		});
		TestBackend.idle();
		assertNotNull("a code never sent is refused", e[0]);

		MJUser amy = TestBackend.register("13800000001", "secret1", "Amy");
		assertNotNull(amy.getObjectId());
		TestBackend.logout();
		assertNull(MJUser.getCurrentUser());

		assertNotNull(login("13800000001", "wrong"));
		assertNotNull(login("13800000009", "secret1"));
		assertNull(MJUser.getCurrentUser());

		assertNull(login("13800000001", "secret1"));
		MJUser me = MJUser.getCurrentUser();
		assertEquals("Amy", me.getNickname());
		assertEquals(amy, me);
	}

	@Test
	public void timelinePagesByMjIdInPagesOfLimit() {
		MJUser amy = TestBackend.register("13800000001", "secret1", "Amy");
		for (int i = 0; i < ProtocolManager.LIMIT + 2; i++)
			TestBackend.post(31.23, 121.47, "p" + i);

		List<MJPhoto> page1 = find(cb -> ProtocolManager.getTimeline(amy, 0, cb));
		assertEquals(ProtocolManager.LIMIT, page1.size());
		assertEquals("p25", page1.get(0).getContent());
		assertNotNull(page1.get(0).getPicture().getUrl());
		List<MJPhoto> page2 = find(cb -> ProtocolManager.getTimeline(amy, page1.get(23).getMjId(), cb));
		assertEquals(2, page2.size());
		assertEquals("p0", page2.get(1).getContent());
		assertTrue(page2.get(0).getMjId() < page1.get(23).getMjId());
	}

	@Test
	public void likeAndUnlikeAnswerTheNewGradeAndTheLikedListIsAnOrQuery() {
		TestBackend.register("13800000001", "secret1", "Amy");
		MJPhoto p1 = TestBackend.post(31.23, 121.47, "one");
		MJPhoto p2 = TestBackend.post(31.23, 121.47, "two");
		MJUser bob = TestBackend.register("13800000002", "secret2", "Bob");

		assertEquals(10, grade(call(cb -> ProtocolManager.likePhoto(p1.getObjectId(), cb))), 0);
		ProtocolManager.likePhoto(p2.getObjectId(), null);
		ProtocolManager.notLikePhoto(p2.getObjectId(), null);
		TestBackend.register("13800000003", "secret3", "Cat");
		assertEquals(5, grade(call(cb -> ProtocolManager.likePhoto(p2.getObjectId(), cb))), 0);
		TestBackend.login("13800000002", "secret2");
		assertEquals(10, grade(call(cb -> ProtocolManager.likePhoto(p2.getObjectId(), cb))), 0);
		assertEquals(0, grade(call(cb -> ProtocolManager.likePhotoDelete(p1.getObjectId(), cb))), 0);
		assertEquals(0, TestBackend.photo(p1.getObjectId()).getCountLikes());

		// (action = 1 or grade = 10) and action != 0 and user = Bob: the taken-back like of p1 is left out
		List<MJUser2photo> liked = find(cb -> ProtocolManager.myGraded(bob, 0, cb));
		assertEquals(1, liked.size());
		assertEquals("two", liked.get(0).getPhoto().getContent());
		List<MJUser2photo> mine = find(cb -> ProtocolManager.isLiked(p1.getObjectId(), cb));
		assertEquals(0, mine.size());
		List<MJUser2photo> likers = find(cb -> ProtocolManager.getLiked(p2.getObjectId(), 0, cb));
		assertEquals(2, likers.size());

		TestBackend.login("13800000001", "secret1");
		List<MJNotice> notices = find(cb -> ProtocolManager.getNotices(0, cb));
		assertEquals(4, notices.size());
		assertEquals("Bob", notices.get(0).getUserFrom().getNickname());
		assertEquals("two", notices.get(0).getTarget().getContent());
	}

	@Test
	public void followAndUnfollowWriteBothLists() {
		MJUser amy = TestBackend.register("13800000001", "secret1", "Amy");
		MJUser bob = TestBackend.register("13800000002", "secret2", "Bob");
		ProtocolManager.follow(amy.getObjectId(), null);
		TestBackend.idle();

		List<MJFollowee> followees = find(cb -> ProtocolManager.followees(bob, 0, cb));
		assertEquals("Amy", followees.get(0).getFollowee().getNickname());
		List<MJFollower> followers = find(cb -> ProtocolManager.followers(amy, 0, cb));
		assertEquals("Bob", followers.get(0).getFollower().getNickname());
		final MJUser[] profile = new MJUser[1];
		ProtocolManager.getProfile(amy.getObjectId(), new GetCallback<MJUser>() {
			public void done(MJUser u, AVException e) {
				profile[0] = u;
			}
		});
		TestBackend.idle();
		assertEquals(MJUser.RELSTAT_FOLLOWED, profile[0].getRelstat());
		assertEquals(1, profile[0].getFans());

		ProtocolManager.unFollow(bob, amy.getObjectId(), null);
		TestBackend.idle();
		followees = find(cb -> ProtocolManager.followees(bob, 0, cb));
		followers = find(cb -> ProtocolManager.followers(amy, 0, cb));
		assertEquals(0, followees.size() + followers.size());
		TestBackend.login("13800000001", "secret1");
		assertEquals(1, count(cb -> ProtocolManager.newNotifys(cb)));
	}

	@Test
	public void aCommentCountsOnThePhotoAndNotifiesItsOwner() {
		MJUser amy = TestBackend.register("13800000001", "secret1", "Amy");
		MJPhoto p = TestBackend.post(31.23, 121.47, "one");
		TestBackend.register("13800000002", "secret2", "Bob");
		final AVException[] e = { new AVException(0, "not called") };
		ProtocolManager.comment(ProtocolManager.createComment(p.getObjectId(), null, "好看"), amy.getObjectId(),
				new SaveCallback() {
					public void done(AVException ex) {
						e[0] = ex;
					}
				});
		TestBackend.idle();
		assertNull(e[0]);

		List<MJComment> comments = find(cb -> ProtocolManager.getComments(p.getObjectId(), 0, cb));
		assertEquals("Bob", comments.get(0).getUser().getNickname());
		assertEquals(1, TestBackend.photo(p.getObjectId()).getCountComments());
		TestBackend.login("13800000001", "secret1");
		List<MJNotice> notices = find(cb -> ProtocolManager.getNotices(0, cb));
		MJNotice notice = notices.get(0);
		assertEquals(MJNotice.NOTICE_TYPE_COMMENT, notice.getType());
		assertEquals("好看", notice.getContent());
	}

	@Test
	public void feedAndFreshAnswerWithPhotosNearThePoint() {
		TestBackend.register("13800000001", "secret1", "Amy");
		MJPhoto near = TestBackend.post(31.23, 121.47, "near");
		MJPhoto town = TestBackend.post(31.23, 121.50, "3 km away");
		TestBackend.post(39.90, 116.40, "Beijing");
		TestBackend.register("13800000002", "secret2", "Bob");
		SysConfigTool.saveLatitude(31.23);
		SysConfigTool.saveLongitude(121.47);

		List<HashMap<String, Object>> feed = call(cb -> ProtocolManager.getPopularIds(cb));
		assertEquals(2, feed.size());
		assertEquals(near.getObjectId(), feed.get(0).get("photo_id"));
		assertEquals(0, feed.get(0).get("lower"));
		assertEquals(1000, feed.get(0).get("upper"));
		assertEquals(town.getObjectId(), feed.get(1).get("photo_id"));
		assertEquals(1, feed.get(1).get("days"));

		ProtocolManager.likePhoto(near.getObjectId(), null);
		List<String> fresh = call(cb -> ProtocolManager.getFreshIds(cb));
		assertEquals(1, fresh.size());
		assertEquals(town.getObjectId(), fresh.get(0));
	}
}
