/*
 * Modal dialog for creating a user account from email, password, full name and phone. The dialog
 * is built once in the constructor and reused. Each time the action fires, the fields are cleared
 * and the dialog is shown. Create sends the field values to UserController.createNewUser and
 * reports the result in a message box.
 */
package net.cysavex.ms.ui.action;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import net.cysavex.ms.common.beans.Response;
import net.cysavex.ms.common.beans.Status;
import net.cysavex.ms.controller.UserController;
import net.cysavex.ms.ui.EscHideableDialog;

public class AdNewUserAction extends AbstractAction
{
    private static final long serialVersionUID = 1877403012627096356L;

    /**
     * A single dialog owned by this action; it is hidden rather than disposed, so the same
     * components are reused on every call.
     */
    private JDialog adUserDialog = new EscHideableDialog();

    private JLabel emailId = new JLabel("Email");

    private JLabel name = new JLabel("Full Name");

    private JLabel phone = new JLabel("Phone");

    private JLabel password = new JLabel("Password");

    private JTextField emailIdTxt = new JTextField(20);

    private JTextField nameTxt = new JTextField(20);

    private JTextField phoneTxt = new JTextField(20);

    private JPasswordField passwordTxt = new JPasswordField(20);

    private JButton cancel = new JButton("Cancel");

    private JButton create = new JButton("Create");

    public AdNewUserAction(String text)
    {
        this(text, null);
    }

    public AdNewUserAction(String text, Icon icon)
    {
        super(text, icon);
        adUserDialog.setTitle(text);
        // Because the dialog is modal, setVisible(true) in actionPerformed blocks until Create or
        // Cancel hides it.
        adUserDialog.setModal(true);
        adUserDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        initializeUI();
    }

    private void initializeUI()
    {
        // Stacks the row panels from top to bottom; the order they are added below sets the order
        // on screen: email, password, name, phone, buttons.
        adUserDialog.setLayout(new BoxLayout(adUserDialog.getContentPane(), BoxLayout.Y_AXIS));

        JPanel emailContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));

        emailContainer.add(emailId);
        emailContainer.add(emailIdTxt);

        JPanel nameContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));

        nameContainer.add(name);
        nameContainer.add(nameTxt);

        JPanel phoneContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));

        phoneContainer.add(phone);
        phoneContainer.add(phoneTxt);

        JPanel passwordContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));

        passwordContainer.add(password);
        passwordContainer.add(passwordTxt);

        JPanel actionContainer = new JPanel(new FlowLayout(FlowLayout.CENTER));

        actionContainer.add(create);
        actionContainer.add(cancel);

        // Gives every label the same 100x17 preferred size so the text fields in the left-aligned
        // rows line up in one column.
        emailId.setPreferredSize(new Dimension(100, 17));
        phone.setPreferredSize(new Dimension(100, 17));
        password.setPreferredSize(new Dimension(100, 17));
        name.setPreferredSize(new Dimension(100, 17));

        adUserDialog.getContentPane().add(emailContainer);
        adUserDialog.getContentPane().add(passwordContainer);
        adUserDialog.getContentPane().add(nameContainer);
        adUserDialog.getContentPane().add(phoneContainer);
        adUserDialog.getContentPane().add(actionContainer);

        // Makes Enter in any field trigger Create.
        adUserDialog.getRootPane().setDefaultButton(create);

        create.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                createNewUser();
            }
        });

        cancel.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                adUserDialog.setVisible(false);
            }
        });

        // Packing after all rows are added sizes the dialog to fit them; centering relative to
        // null places it on the screen.
        adUserDialog.pack();
        adUserDialog.setLocationRelativeTo(null); // Center the dialog
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Fields are cleared before showing because the same dialog and fields are reused, and old
        // input would still be there.
        clearFields();
        adUserDialog.setVisible(true);
    }

    private void clearFields()
    {
        emailIdTxt.setText("");
        passwordTxt.setText("");
        nameTxt.setText("");
        phoneTxt.setText("");
    }

    private void createNewUser()
    {
        // The password goes in as the char array from the password field, not as a String.
        Response res = UserController.createNewUser(emailIdTxt.getText(), passwordTxt.getPassword(), nameTxt.getText(), phoneTxt.getText());

        // A null response keeps the dialog open so the user can try again.
        if(res == null)
        {
            JOptionPane.showMessageDialog(adUserDialog, "Unknown Error while creating user");
            return;
        }

        if(res.getResponse() == Status.SUCCESS)
        {
            JOptionPane.showMessageDialog(adUserDialog, "User " + emailIdTxt.getText() + " Created Sucessfully");
        }
        else
        {
            JOptionPane.showMessageDialog(adUserDialog, "<html><body>Error creating user [" + res.getResponse() + "]. <br> Desc: "
                    + res.getData() + "</body></html>");
        }

        // Reached after both success and error messages, so a reported error still closes the
        // dialog.
        adUserDialog.setVisible(false);
    }
}
