/*
 * Keeps the server's copy of one WhiteBoardContainer current by re-sending all of it. A background
 * thread posts the whole container as XML, with the token and the container id, and then waits on
 * the mutex. Each model callback notifies that mutex, waking the thread for the next full publish.
 * The first publish therefore starts from the constructor without waiting for any change. Because
 * the thread holds the mutex during a post, a change made meanwhile blocks its callback until the
 * post ends. That notify then wakes the next round rather than being lost.
 */
package net.cysavex.ms.controller;

import java.util.ArrayList;
import java.util.List;

import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.config.UserConfiguration;
import net.cysavex.ms.event.WhiteBoardModelListner;
import net.cysavex.ms.fs.XMLService;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PublishClient implements WhiteBoardModelListner{
	private WhiteBoardContainer container;
	/**
	 * The lock guards each publish and is also the wake-up signal sent by the callbacks.
	 */
	private Object mutex=new Object();
	public PublishClient(WhiteBoardContainer container) {
		this.container=container;
		// container is used here unchecked, so a null container throws before any thread starts.
		new Thread(new WhiteBoardPublisher(),"Publish Client "+container.getName()).start(); 
	}
	@Override
	public void nodeAdded(WhiteBoard board, Node parent, Node n) {
		// If the publisher is mid-post, this blocks until its wait() releases the mutex; every
		// callback below works the same way.
		synchronized(mutex) {
			mutex.notify();
		}
	}
	@Override
	public void nodeDeleted(WhiteBoard board, Node n) {
		synchronized(mutex) {
			mutex.notify();
		}
	}
	@Override
	public void nodeModified(WhiteBoard board, Node old, Node n) {
		synchronized(mutex) {
			mutex.notify();
		}
	}
	@Override
	public void whiteBoardAdded(WhiteBoard board) {
		synchronized(mutex) {
			mutex.notify();
		}
	}
	@Override
	public void whiteBoardDeleted(WhiteBoard board) {
		synchronized(mutex) {
			mutex.notify();
		}
	}
	/**
	 * The loop runs for the life of the process; each pass publishes once and then sleeps until
	 * the next change.
	 */
	private class WhiteBoardPublisher implements Runnable {
	
		@Override
		public void run() {
			while(true) {
				if( container != null) {
					try {
						synchronized (mutex) {
							DefaultHttpClient httpclient = new DefaultHttpClient();
							HttpPost httppost = new HttpPost("http://"+UserConfiguration.MS_SERVER_IP+":"+UserConfiguration.MS_SERVER_PORT+"/MindSriApp/Publish/Container/");
							List <NameValuePair> nvps = new ArrayList <NameValuePair>();
							System.out.println("Sending Token");
							nvps.add(new BasicNameValuePair("token",UserConfiguration.getInstance().getToken()));
							nvps.add(new BasicNameValuePair("id",container.getId()));
							// The whole container is serialized by XMLService and sent as one form
							// field, whatever changed.
							nvps.add(new BasicNameValuePair("data",new String(XMLService.convertToXml(container))));
							httppost.setEntity(new UrlEncodedFormEntity(nvps));
							HttpResponse response = httpclient.execute(httppost);
							System.out.println("Response is "+ response.getStatusLine());
							
							for(Header h : response.getAllHeaders()) {
								System.out.println(h.getName()+" "+h.getValue());
							}
							
							HttpEntity entity = response.getEntity();
							EntityUtils.consume(entity);
							// Each round uses a fresh client, and its connections are closed
							// before waiting.
							httpclient.getConnectionManager().shutdown();
							try {
								// An interrupt is swallowed, so it just starts another publish.
								mutex.wait();
							} catch (InterruptedException e) {
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// the map stays: the next change publishes it again
						synchronized (mutex) {
							try {
								mutex.wait();
							} catch (InterruptedException e1) {
							}
						}
					} 
				} else {
					// With no container there is nothing to send, so the thread only waits and
					// checks again when woken.
					synchronized(mutex) {
						try {
							mutex.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
