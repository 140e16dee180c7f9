/*
 * Runs one HTTP request synchronously on top of an async client. Each call creates and starts its
 * own client, blocks on the returned Future, and decodes the body text into a Response. The
 * finally block shuts the client down whatever the outcome. It returns null when the client can't
 * be created, the request fails or is interrupted, or the body can't be read.
 */
package net.cysavex.ms.controller;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import net.cysavex.ms.common.beans.Response;
import net.cysavex.ms.util.MSUtility;
import net.cysavex.ms.util.ResponseDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.nio.client.DefaultHttpAsyncClient;
import org.apache.http.nio.client.HttpAsyncClient;
import org.apache.http.nio.reactor.IOReactorException;
import org.apache.http.util.EntityUtils;

public class NetworkExecutor {

	public static Response execute(HttpRequestBase request) {
		HttpAsyncClient httpclient = null;
		try {
			httpclient = new DefaultHttpAsyncClient();
		} catch (IOReactorException e) {
			e.printStackTrace();
			return null;
		}
		httpclient.start();
		try {
			// No callback is given; future.get() blocks until the response or failure, so the
			// method never returns early.
			Future<HttpResponse> future = httpclient.execute(request, null);
			HttpResponse response = future.get();
			try {
				HttpEntity entity = response.getEntity();
				Response res=ResponseDecoder.decode(MSUtility.inputStreamToString(response.getEntity().getContent()));
				// The entity is released only after the body has been decoded.
				EntityUtils.consume(entity);
				return res;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} finally {
			try {
				httpclient.shutdown();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
