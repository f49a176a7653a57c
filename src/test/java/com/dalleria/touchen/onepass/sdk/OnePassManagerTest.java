package com.dalleria.touchen.onepass.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.dalleria.common.http.RaonHttpRequest;
import com.dalleria.touchen.onepass.sdk.common.RaonUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnePassManagerTest {

	private final List<Message> answers = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Message copy = new Message();
			copy.copyFrom(msg);
			answers.add(copy);
		}
	};
	private Context context;
	private OnePassManager manager;
	private HttpServer server;
	private int hits;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		manager = new OnePassManager(context, handler);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			hits++;
			byte[] body = "{\"uafProtocolMessage\":\"[]\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		manager.setInitInfo("", "http://127.0.0.1:" + server.getAddress().getPort(), "clientKey");
	}

	@After
	public void tearDown() {
		server.stop(0);
		manager.release();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void deviceCheckAnswersTheCallersHandlerPerAuthenticatorKind() {
		assertEquals(OnePassManager.RESULT_OK, manager.isSupportedDevice(new String[] {OnePassManager.AUTHENTICATOR_FINGERPRINT}, 7));
		idle();

		assertEquals(1, answers.size());
		assertEquals(7, answers.get(0).what);
		Bundle result = answers.get(0).getData();
		assertEquals(OnePassManager.RESULT_OK, result.getInt(OnePassManager.RESULT_CODE));
		assertArrayEquals(new boolean[] {false}, result.getBooleanArray(OnePassManager.RESULT_ISSUPPORTEDDEVICE));
	}

	@Test
	public void tokenIsSavedReadAndDeletedOnTheDevice() {
		assertEquals(6042, manager.checkToken("bank"));
		assertEquals(6042, manager.getToken("bank", 3));

		assertEquals(OnePassManager.RESULT_OK, manager.saveToken("bank", "secret", 3));
		idle();
		assertEquals(6041, manager.checkToken("bank"));
		assertEquals(OnePassManager.RESULT_OK, manager.request("{}", 9));
		assertEquals(6073, manager.getToken("bank", 3));
		idle();

		manager.deleteToken("bank", 4);
		idle();
		assertEquals(6042, manager.checkToken("bank"));
	}

	@Test
	public void tokenTooLongOrUnnamedIsRefused() {
		assertEquals(6049, manager.saveTokenByteArray("bank", new byte[240], 3));
		assertEquals(6028, manager.saveToken("", "secret", 3));
		assertEquals(6042, manager.checkToken("bank"));
	}

	@Test
	public void requestEndsAtTheCallersHandlerAndFreesTheManager() {
		assertEquals(OnePassManager.RESULT_OK, manager.request("{\"op\":\"Reg\"}", 9));
		assertEquals(6073, manager.request("{\"op\":\"Reg\"}", 9));
		idle();

		// the request data is queued under a blank (hidden) key that the request type overwrites,
		// so the engine ends the request as invalid without calling the server
		assertEquals(1, answers.size());
		assertEquals(9, answers.get(0).what);
		assertEquals(6028, answers.get(0).getData().getInt(OnePassManager.RESULT_CODE));
		assertEquals(0, hits);
		assertEquals(OnePassManager.RESULT_OK, manager.request("{\"op\":\"Reg\"}", 9));
	}

	@Test
	public void registrationAuthenticationAndDeregistrationStopAtTheirHiddenKeysBeforeTheServer() {
		assertEquals(OnePassManager.RESULT_OK, manager.registration("user", "", 1));
		idle();
		assertEquals(OnePassManager.RESULT_OK, manager.authentication("user", "transfer 10,000", 2));
		idle();
		assertEquals(OnePassManager.RESULT_OK, manager.deregistration("user", "device", 3));
		idle();

		// the service request's user id, parameter, path and extras are queued under blank (hidden) Bundle
		// keys and overwrite each other, so the engine finds no transaction id and ends each as invalid
		assertEquals(3, answers.size());
		for (int i = 0; i < 3; i++) {
			assertEquals(i + 1, answers.get(i).what);
			assertEquals(6028, answers.get(i).getData().getInt(OnePassManager.RESULT_CODE));
		}
		assertEquals(0, hits);
	}

	@Test
	public void pushAndQrRequestsCheckWhatTheyAreGiven() {
		assertEquals(6028, manager.requestByPush(null, 5));
		assertEquals(6028, manager.requestByQR("not json", 5));
		assertEquals(OnePassManager.RESULT_OK, manager.requestByQR(
				"{\"topsUrl\":\"http://127.0.0.1:1\",\"requestData\":\"{}\"}", 5));
		idle();
		assertEquals(5, answers.get(0).what);

		Bundle push = new Bundle();
		assertEquals(OnePassManager.RESULT_OK, manager.requestByPush(push, 6));
		idle();
		assertEquals(6, answers.get(1).what);
	}

	@Test
	public void requestWithoutHandlerIsRefused() {
		OnePassManager noHandler = new OnePassManager(context);
		assertEquals(6028, noHandler.request("{}", 1));
		assertEquals(6028, noHandler.getTransactionContent("{}", 1));
		assertEquals(6028, manager.isSupportedDevice(new String[0], 1));
	}

	@Test
	public void deviceUuidIsKeptOnTheDeviceAndGivenAgainOnTheNextCall() {
		String first = RaonUtil.getDeviceUUID(context);

		assertEquals(first, RaonUtil.getDeviceUUID(context));
	}

	@Test
	public void serverExchangeFailureIsReportedAsNetworkError() {
		Bundle answer = RaonHttpRequest.responseToSync(context,
				"http://127.0.0.1:" + server.getAddress().getPort() + "/uaf", "cmd", "{}");

		assertFalse(answer.getBoolean(RaonHttpRequest.RESULT));
		assertEquals("cmd", answer.getString(RaonHttpRequest.COMMAND_ID));
		assertEquals(RaonHttpRequest.ERROR_NETWORK_EXCEPTION, answer.getInt(RaonHttpRequest.ERRORCODE));
	}
}
