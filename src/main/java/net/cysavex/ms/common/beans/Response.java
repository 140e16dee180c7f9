package net.cysavex.ms.common.beans;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The server's reply: a status and its text.
 */
@XmlRootElement(name = "Response")
@XmlType(propOrder={"response","data"})
public class Response {

	private Status response;
	private String data;

	public Response() {
	}

	public Response(Status response, String data) {
		this.response = response;
		this.data = data;
	}

	@XmlElement(name="Status")
	public Status getResponse() {
		return response;
	}

	public void setResponse(Status response) {
		this.response = response;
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
		return "Response [response=" + response + ", data=" + data + "]";
	}
}
