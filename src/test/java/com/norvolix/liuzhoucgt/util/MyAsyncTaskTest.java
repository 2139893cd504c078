/*
 * Makes a real login call through MyAsyncTask against the replacement server, which is started
 * once for the class, then parses the returned string with JsonToObjectUtil. login hashes the
 * password with MD5Util and blocks on get() for the task's result.
 */
package com.norvolix.liuzhoucgt.util;

import static org.junit.Assert.assertEquals;

import com.norvolix.liuzhoucgt.vo.UserVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/** A server call as the app makes it: MyAsyncTask (HttpUtils, DesUtil) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MyAsyncTaskTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ReplacementServer.startDefault();
	}

	private static String login(String user, String password) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("YHDH", user);
		map.put("MM", MD5Util.md5(password));
		// get() waits for the background work to finish, so the test receives the result string
		// directly.
		return new MyAsyncTask(RuntimeEnvironment.getApplication(), MyConstant.loginUrl, "", map).execute("").get();
	}

	@Test
	public void loginGivesTheDecryptedUserListOrUserMessageError() throws Exception {
		List<UserVO> users = new JsonToObjectUtil().getUserVOListByJsonString(login("13800000001", "123456"));
		assertEquals(1, users.size());
		assertEquals("U0001", users.get(0).getYHDH());
		assertEquals("张三", users.get(0).getXM());
		assertEquals("2", users.get(0).getSQZT());

		// A wrong password returns the literal "userMessageError" instead of a user list.
		assertEquals("userMessageError", login("13800000001", "654321"));
	}
}
