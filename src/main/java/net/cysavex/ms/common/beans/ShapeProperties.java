package net.cysavex.ms.common.beans;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Box and look of a node. Colours are hex strings such as "FFFFFF".
 */
@XmlType(propOrder={"x","y","width","height","backGround","foreGround","fontProperties"})
public class ShapeProperties implements Serializable {

	private static final long serialVersionUID = 2430187264378529153L;
	private int x, y, width, height;
	private String backGround;
	private String foreGround;
	private FontProperties fontProperties;

	@XmlTransient
	public Rectangle getRect() {
		return new Rectangle(x, y, width, height);
	}

	public void setRect(Rectangle r) {
		x = r.x;
		y = r.y;
		width = r.width;
		height = r.height;
	}

	// A new Point on every call, so changing it does not move the node.
	@XmlTransient
	public Point getLocation() {
		return new Point(x, y);
	}

	public void setLocation(Point p) {
		x = p.x;
		y = p.y;
	}

	@XmlElement(name="X")
	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	@XmlElement(name="Y")
	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	@XmlElement(name="Width")
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@XmlElement(name="Height")
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@XmlElement(name="BackGround")
	public String getBackGround() {
		return backGround;
	}

	public void setBackGround(String backGround) {
		this.backGround = backGround;
	}

	@XmlElement(name="ForeGround")
	public String getForeGround() {
		return foreGround;
	}

	public void setForeGround(String foreGround) {
		this.foreGround = foreGround;
	}

	@XmlElement(name="FontProperties")
	public FontProperties getFontProperties() {
		return fontProperties;
	}

	public void setFontProperties(FontProperties fontProperties) {
		this.fontProperties = fontProperties;
	}
}
