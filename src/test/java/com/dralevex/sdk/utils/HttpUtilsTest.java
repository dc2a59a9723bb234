/*
 * Posts an empty form through HttpUtils to check that the failure callback receives the HTTP
 * status for a non-200 answer, and HttpUtils.ERROR_CONNECTION when nothing listens on the port.
 * The one-element array carries the code out of the anonymous callback, with zero meaning no
 * answer yet.
 */
package com.dralevex.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.dralevex.h5.AppTestBase;

import org.junit.Test;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class HttpUtilsTest extends AppTestBase {

	private final int[] failure = {0};

	private void post(String url) throws Exception {
		failure[0] = 0;
		HttpUtils.doPost(url, new HashMap<String, String>(), new HttpCallBack() {
			@Override
			public void doSucess(String result) {
				failure[0] = 200;
			}

			@Override
			public void doFailure(String str, int errorCode) {
				failure[0] = errorCode;
			}
		});
		waitFor("the answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return failure[0] != 0;
			}
		});
	}

	@Test
	public void anAnswerOtherThan200OrNoneGoesToDoFailureWithItsCode() throws Exception {
		post("http://game-gateway.example/api_app/unknown/");
		assertEquals(404, failure[0]);
		post("http://127.0.0.1:1/");
		assertEquals(HttpUtils.ERROR_CONNECTION, failure[0]);
	}
}
