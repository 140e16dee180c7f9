package net.cysavex.ms.util;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * JAXB conversions of the beans to and from XML.
 */
public class XMLServiceFactory {

	private static final XMLServiceFactory instance = new XMLServiceFactory();

	public static XMLServiceFactory getDefaultXMLServiceFactory() {
		return instance;
	}

	public String marshalAsXMLString(Object o) throws JAXBException {
		StringWriter w = new StringWriter();
		JAXBContext.newInstance(o.getClass()).createMarshaller().marshal(o, w);
		return w.toString();
	}

	/**
	 * node is a Document or an Element holding the bean's root element.
	 */
	public Object unmarshal(Class<?> c, org.w3c.dom.Node node) throws JAXBException {
		return JAXBContext.newInstance(c).createUnmarshaller().unmarshal(node);
	}
}
