/*
 * Shows a single modal login dialog, built on first use and reused afterwards; all state is static
 * and shared. show blocks until Login (with both fields filled), Cancel or closing the window
 * hides the dialog, then returns true only for an accepted Login. getUser and getPassword read the
 * fields afterwards and return null before the dialog has ever been built.
 */
package net.cysavex.ms.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginDialog {

	private static JDialog login = null;
	/**
	 * Stays true unless the Login button accepts the input; show resets it on every call.
	 */
	private static boolean cancel = true;
	private static JTextField user;
	private static JPasswordField password;

	public static String getUser() {
		return user == null ? null : user.getText();
	}

	public static String getPassword() {
		// Builds a new String from the field's char array on each call.
		return password == null ? null : new String(password.getPassword());
	}

	public static boolean show() {
		// Reset first so that closing the window, which only hides the dialog, is reported as a
		// cancel.
		cancel = true;
		if (login == null)
			createLoginDialog();
		// The dialog is modal, so this call returns only after one of the handlers or the close
		// button hides it.
		login.setVisible(true);
		if (cancel)
			return false;
		else
			return true;
	}

	private static void createLoginDialog() {
		login = new JDialog();
		login.setTitle("Login");
		login.setModal(true);
		login.setLayout(new BoxLayout(login.getContentPane(),
				BoxLayout.Y_AXIS));

		JPanel userP = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel passwordP = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel control = new JPanel(new FlowLayout());

		login.getContentPane().add(userP);
		login.getContentPane().add(passwordP);
		login.getContentPane().add(control);
		
		login.setSize(new Dimension(300, 150));
		login.setLocationRelativeTo(null);
		
		JLabel userL;
		userP.add(userL = new JLabel("User"));
		userP.add(user = new JTextField(20));
		
		JLabel passwordL;
		passwordP.add(passwordL = new JLabel("Password"));
		passwordP.add(password = new JPasswordField(20));

		// Both labels get the same width so the two text fields line up.
		userL.setPreferredSize(new Dimension(100, 20));
		passwordL.setPreferredSize(new Dimension(100, 20));

		JButton loginB;
		control.add(loginB = new JButton("Login"));
		JButton cancelB; 
		control.add(cancelB = new JButton("Cancel"));
		
		// Pressing Enter triggers Login, with the same empty-field check.
		login.getRootPane().setDefaultButton(loginB);
		
		cancelB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				login.setVisible(false);
				cancel = true;
			}
		});
		loginB.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// An empty user name or password keeps the dialog open and leaves cancel true.
				if (user.getText() == null || user.getText().length() < 1
						|| password.getPassword() == null
						|| password.getPassword().length < 1) {
					JOptionPane
							.showMessageDialog(null,
									"User name and password can't be black");
					return;
				}
				// cancel is set before hiding, so show already sees false when setVisible returns.
				cancel = false;
				login.setVisible(false);
			}
		});
		
		// Hiding instead of disposing lets later show calls reuse the dialog, with the previous
		// entries still in the fields.
		login.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

}
