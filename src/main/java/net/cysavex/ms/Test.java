/*
 * Scratch program. It uses JAXB to generate an XML schema for WhiteBoardContainer, writing each
 * schema file in the working directory under the name JAXB suggests. It then shows a frame whose
 * text pane holds an image button.
 */
package net.cysavex.ms;

import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import net.cysavex.ms.common.beans.WhiteBoardContainer;

public class Test {
	
	public static void main(String[] args) {
		generateXMLSchema();	
		JFrame f = new JFrame();
		JTextPane t= new JTextPane();
		f.getContentPane().add(t);
		t.insertComponent(new JButton(new ImageIcon("images/expand.png")));
		f.setVisible(true);
	}
	
	class MySchemaOutputResolver extends SchemaOutputResolver {
		@Override
		public Result createOutput(String namespaceURI, String suggestedFileName) throws IOException {
			File file = new File(suggestedFileName);
			StreamResult result = new StreamResult(file);
			// generateSchema needs each returned Result to carry a system ID, so the file's URI is
			// set here.
			result.setSystemId(file.toURI().toURL().toString());
			return result;
		}
	}

	static void generateXMLSchema(){
		try{
			JAXBContext jaxbContext = JAXBContext.newInstance(WhiteBoardContainer.class);
			// MySchemaOutputResolver is an inner class, so an enclosing Test instance is needed to
			// create it.
			Test t = new Test();
			SchemaOutputResolver sor = t.new MySchemaOutputResolver();
			jaxbContext.generateSchema(sor);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
}
