/*
 * JavaMail authenticator that holds one SMTP username and password. The session calls
 * getPasswordAuthentication when the server needs a login, since mail.smtp.auth is set to true.
 */
package dordeto.shipping.ui;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public final class SmtpAuthenticator extends Authenticator {
    private String username;
    private String password;

    public SmtpAuthenticator(EditTracker panel, String newUsername, String newPassword) {
        this.username = newUsername;
        this.password = newPassword;
    }

    protected final PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(this.username, this.password);
    }
}
