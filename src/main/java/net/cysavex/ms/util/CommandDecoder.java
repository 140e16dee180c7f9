/*
 * Turns an XML string into a Command bean, letting JAXB unmarshal it from a StringReader.
 */
package net.cysavex.ms.util;

import java.io.StringReader;

import javax.xml.bind.JAXB;

import net.cysavex.ms.common.beans.Command;

public class CommandDecoder {

	public static Command decode(String xml) {
		return JAXB.unmarshal(new StringReader(xml), Command.class);
	}
}
