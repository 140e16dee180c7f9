/*
 * Converts whiteboard beans to and from XML with JAXB. Each byte[] overload creates a fresh
 * context for its class and marshals with formatted output into a string. It returns that string's
 * bytes in the platform default charset, or prints the stack trace and returns null on failure.
 * The stream overload writes to a caller-supplied stream and reports success as a boolean.
 * convertToWhiteBoardContainer reads a container back, validating it against the classpath schema
 * config/mm.xsd. It returns null on any failure, including a validation error.
 */
package net.cysavex.ms.fs;

import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.common.beans.WhiteBoardContainer;

public class XMLService {

	public static byte[] convertToXml(final Node n) {

		final StringWriter r = new StringWriter();

		try {
			// A new JAXBContext is built on every call; nothing is cached between calls.
			final JAXBContext jc = JAXBContext.newInstance(Node.class);
			final Marshaller m = jc.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			m.marshal(n, r);
			// Uses the platform default charset, matching callers that rebuild the text with new
			// String(b).
			return r.toString().getBytes();
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] convertToXml(final WhiteBoard board) {

		final StringWriter r = new StringWriter();

		try {

			final JAXBContext jc = JAXBContext.newInstance(WhiteBoard.class);
			final Marshaller m = jc.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			m.marshal(board, r);
			return r.toString().getBytes();
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] convertToXml(final WhiteBoardContainer container) {

		final StringWriter r = new StringWriter();

		try {

			final JAXBContext jc = JAXBContext.newInstance(WhiteBoardContainer.class);
			final Marshaller m = jc.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			m.marshal(container, r);
			return r.toString().getBytes();
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Closes out after a successful marshal, so the caller must not write to it afterwards. False
	 * when marshalling fails.
	 */
	public static boolean convertToXml(final WhiteBoardContainer container, final OutputStream out) {
		try {

			final JAXBContext jc = JAXBContext.newInstance(WhiteBoardContainer.class);
			final Marshaller m = jc.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			m.marshal(container, out);
			out.close();
			return true;
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static WhiteBoardContainer convertToWhiteBoardContainer(final Reader source) {

		try {
			final JAXBContext jc = JAXBContext.newInstance(WhiteBoardContainer.class);
			final Unmarshaller m = jc.createUnmarshaller();

			// validate against the bundled schema
			final SchemaFactory factory = SchemaFactory
					.newInstance("http://www.w3.org/2001/XMLSchema");
			// The schema is loaded and compiled again on every call.
			final Schema schema = factory.newSchema(new StreamSource(XMLService.class
					.getClassLoader().getResourceAsStream("config/mm.xsd")));
			// With the schema set, a document that does not validate makes unmarshal throw, which
			// ends in the catch and a null result.
			m.setSchema(schema);
			return (WhiteBoardContainer) m.unmarshal(source);

		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
