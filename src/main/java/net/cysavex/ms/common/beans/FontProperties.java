/*
 * Holds a font's family, style and size as a JAXB-mapped bean and builds an AWT Font from them on
 * demand. The three values are written as FontFamily, FontStyle and FontSize elements, in that
 * order, with the family in a CDATA section.
 */
package net.cysavex.ms.common.beans;

import com.sun.xml.txw2.annotation.XmlCDATA;

import java.awt.Font;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder={"fontFamily","fontStyle","size"})
public class FontProperties implements Serializable {

	private static final long serialVersionUID = 6694127666267091859L;

	private String fontFamily;
	private int size;
	private int fontStyle;
	
	
	
	public FontProperties() {
		super();
	}

	public FontProperties(String family, int fontStyle, int size) {
		super();
		this.fontFamily = family;
		this.fontStyle = fontStyle;
		this.size = size;
	}
	

	// A new Font is built on each call, so later setter calls affect only fonts built afterwards;
	// fontStyle is passed through as the AWT style bits.
	public Font getFont(){
		return new Font(fontFamily,fontStyle,size);
	}


	@XmlElement(name="FontFamily")
	@XmlCDATA
	public String getFontFamily() {
		return fontFamily;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	@XmlElement(name="FontSize")
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	@XmlElement(name="FontStyle")
	public int getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(int fontStyle) {
		this.fontStyle = fontStyle;
	}

	@Override
	public String toString() {
		return "FontProperties [fontFamily=" + fontFamily + ", size=" + size
				+ ", fontStyle=" + fontStyle + "]";
	}
	
	
}
