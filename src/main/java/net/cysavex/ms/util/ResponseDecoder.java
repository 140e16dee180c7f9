/*
 * Turns an XML string into a Response bean, letting JAXB unmarshal it from a StringReader.
 */
package net.cysavex.ms.util;

import java.io.StringReader;

import javax.xml.bind.JAXB;

import net.cysavex.ms.common.beans.Response;

public class ResponseDecoder {

	public static Response decode(String xml) {
		return JAXB.unmarshal(new StringReader(xml), Response.class);
	}
}
