/*
 * One shared panel, created once in a static field, that stacks a wrapper panel for each
 * WhiteBoardCanvasContainer. It shows one wrapper by hiding all of them and making the chosen one
 * visible. frameMap links each container to its wrapper, and removal and selection both go through
 * it. Behind the wrappers it paints two optional images read from files at start-up and a large
 * outlined text banner.
 */
package net.cysavex.ms.ui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class WhiteBoardCanvasContainerHolder extends JPanel {
	
	private static final long serialVersionUID = -6455253949445984618L;
	/**
	 * Built eagerly; the private constructor means getInstance is the only way to reach it.
	 */
	private static final WhiteBoardCanvasContainerHolder holder = new WhiteBoardCanvasContainerHolder();
	private Map<WhiteBoardCanvasContainer, JPanel> frameMap = new HashMap<WhiteBoardCanvasContainer, JPanel>();
	private Image companyImg;
	private Image centerImg;
	
	private WhiteBoardCanvasContainerHolder(){
		// every wrapper is laid out to the whole panel, so a wrapper selected later fits it too
		super(new CardLayout());
		try{
			// A failed read is ignored, so the field stays null and paintComponent skips that
			// image.
			companyImg = ImageIO.read(new File("images/logo-vendor.png"));
		}catch(Exception e){}
		try{
			centerImg = ImageIO.read(new File("images/Center-Img.png"));
		}catch(Exception e){}
		setBackground(Color.WHITE);
	}
	
	public static WhiteBoardCanvasContainerHolder getInstance(){
		return holder;
	}
	
	public int getContainerCount(){
		return super.getComponentCount();
	}
	
	public void addCanvasContainer(WhiteBoardCanvasContainer container){
		JPanel p = new JPanel(new BorderLayout());
		p.add(container);
		// The wrapper starts at the holder's current size.
		p.setSize(getSize());
		add(p);
		frameMap.put(container, p);
	}
	
	public void removeContainer(WhiteBoardCanvasContainer container){
		// For a container that was never added, nothing is removed, but the panel is still
		// repainted.
		JPanel p = frameMap.remove(container);
		System.out.println(frameMap.containsKey(container));
		if(p != null){
			remove(p);
		}
		repaint();
	}
	
	public void selectContainer(WhiteBoardCanvasContainer container){
		if(container == null)
			return;
		
		setSelectedContainer(container);
	}
	
	/**
	 * The container must have been added first, because its wrapper comes from frameMap.
	 */
	public void setSelectedContainer(WhiteBoardCanvasContainer container){
		if(container == null)
			return;
		hideAll();
		frameMap.get(container).setVisible(true);
	}
	
	private void hideAll(){
		Set<WhiteBoardCanvasContainer> keys = frameMap.keySet();
		for(WhiteBoardCanvasContainer key : keys){
			frameMap.get(key).setVisible(false);
		}
	}
	
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		super.paintComponent(g2);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,RenderingHints.VALUE_STROKE_PURE);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setStroke(new BasicStroke(0.4f,BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1f, new float[]{0.5f},1f));
		if(companyImg != null){
			// The x value w - iw - (w - iw)/2 centres the image: with w=800 and iw=200 it is 300.
			// The image is drawn at the top and stretched to 150 pixels high.
			g2.drawImage(companyImg, getSize().width-companyImg.getWidth(null)-(getSize().width-companyImg.getWidth(null))/2, 0,companyImg.getWidth(null),150,null);
		}
		if(centerImg != null){
			// Centred across, at natural size, with its top edge 150 pixels above the vertical
			// middle.
			g2.drawImage(centerImg, getSize().width-centerImg.getWidth(null)-(getSize().width-centerImg.getWidth(null))/2, getSize().height/2-150,null);
		}
      g2.setColor(Color.blue.darker());

      // The cyclic gradient repeats about every 99 pixels along the diagonal from (10,10) to
      // (80,80).
      g2.setPaint(new GradientPaint(new Point(10, 10), Color.BLACK.brighter().brighter(), new Point(80, 80), Color.RED.brighter().brighter(), true));
      FontRenderContext frc = g2.getFontRenderContext();
      Font f = new Font("Times", Font.PLAIN, 180);
      
      TextLayout tl = new  TextLayout("Mind Sri", f, frc);
      float sw = (float) tl.getBounds().getWidth();
      AffineTransform transform = new AffineTransform();
      // Uses the same centring formula with the text width, and puts the baseline 70 pixels above
      // the bottom edge.
      transform.setToTranslation(getWidth() - sw-(getWidth()-sw)/2, getHeight() - 70);
      Shape shape = tl.getOutline(transform);
      // Only the glyph outlines are drawn, with the thin dashed stroke set above.
      g2.draw(shape);
	}
}
