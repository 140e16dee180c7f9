/*
 * Starts the desktop application. main applies the system look and feel, then the constructor sets
 * up log4j, builds the main window over a whiteboard container, starts a network event server,
 * creates the undo manager and registers a shutdown hook that logs out.
 */
package net.cysavex.ms;

import javax.swing.UIManager;

import net.cysavex.ms.command.listener.UndoManager;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.controller.AuthenticationController;
import net.cysavex.ms.controller.NetworkEventServer;
import net.cysavex.ms.ui.ExtDataContainer;
import net.cysavex.ms.ui.IconHolder;
import net.cysavex.ms.ui.MainFrame;
import net.cysavex.ms.ui.beans.NodeExtData;

import org.apache.log4j.BasicConfigurator;

public class MindSri {
	
	private WhiteBoardContainer container = null;
	public MindSri(){
		BasicConfigurator.configure();
		setupUI();
		setupListener();
		
		// The hook runs when the JVM shuts down normally, so logout is attempted however the
		// window was closed.
		Runtime.getRuntime().addShutdownHook(new Thread(){

			@Override
			public void run() {
				AuthenticationController.logout();
				
			}
			
		});
	}
	
	public static void main(String args[]){
		try {
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		new MindSri();
	}

	private void setupUI() {
		if(container == null ){
			container = new WhiteBoardContainer();
		}
		try {
			NodeExtData e = ExtDataContainer.getInstance().getExtData();
			IconHolder.initialize(e);
			new MainFrame( container,e);
		} catch (Exception e) {
			new MainFrame( container,null);
		}
		
	}
	
	private void setupListener() {
		NetworkEventServer s = new NetworkEventServer();
		s.start();
		UndoManager.getInstance();
	}

}
