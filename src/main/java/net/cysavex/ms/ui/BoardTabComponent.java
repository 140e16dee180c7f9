package net.cysavex.ms.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.TabDeleteCommand;

/**
 * A board tab's title: the board's name, and a button that closes the board.
 */
public class BoardTabComponent extends JPanel {

	private static final long serialVersionUID = -5181637364470924958L;

	public BoardTabComponent(final WhiteBoardCanvasContainer container, final WhiteBoardCanvas canvas) {
		super(new FlowLayout(FlowLayout.LEFT, 4, 0));
		setOpaque(false);
		add(new JLabel(canvas.getBoard().getName()));
		JButton close = new JButton(IconHolder.getDeleteIcon());
		close.setPreferredSize(new Dimension(16, 16));
		close.setBorderPainted(false);
		close.setContentAreaFilled(false);
		close.setToolTipText("Close board");
		close.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CommandAgent.getInstance().executeCommand(new TabDeleteCommand(container, canvas));
			}
		});
		add(close);
		// The title takes the clicks, so it selects its tab itself.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				container.setSelectedTab(BoardTabComponent.this);
			}
		});
	}
}
