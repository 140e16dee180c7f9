package net.cysavex.ms.common.beans;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A message pushed by the publish server; for WBCUPDATE the data is a container's XML.
 */
@XmlRootElement(name = "Command")
@XmlType(propOrder={"commandName","data"})
public class Command {

	private CommandName commandName;
	private String data;

	public Command() {
	}

	public Command(CommandName commandName, String data) {
		this.commandName = commandName;
		this.data = data;
	}

	@XmlElement(name="CommandName")
	public CommandName getCommandName() {
		return commandName;
	}

	public void setCommandName(CommandName commandName) {
		this.commandName = commandName;
	}

	@XmlElement(name="Data")
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "Command [commandName=" + commandName + ", data=" + data + "]";
	}
}
