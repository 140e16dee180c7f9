/*
 * Accepts TCP connections on port 60800 on the one pool thread and hands each socket to the
 * NetworkEventHandler singleton, which the constructor creates up front.
 */
package net.cysavex.ms.controller;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.cysavex.ms.eventhandlers.NetworkEventHandler;

public class NetworkEventServer {
	Executor ex=Executors.newFixedThreadPool(1);
	public NetworkEventServer() {
		NetworkEventHandler.getInstance();
	}
	public void start() {
		ex.execute(new Runnable() {

			@Override
			public void run() {
				try {
					ServerSocket s=new ServerSocket(60800);
					while(true) {
						Socket client=s.accept();
						NetworkEventHandler.getInstance().addEventListenerClient(client);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					// A failed bind or accept ends the loop and frees the thread; nothing restarts
					// listening.
					return;
				}

			}
		});
	}

	
}
