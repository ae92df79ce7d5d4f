/*
 * JavaMail Authenticator that answers each credential request from the mail session with the user
 * name and password passed to the constructor; the MailDialog argument is not kept.
 */
package dordeto.anhang;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public final class UserPasswordAuthenticator extends Authenticator
{
	private String user;
	private String password;

	public UserPasswordAuthenticator(final MailDialog mailDialog, final String argUser, final String argPassword) {
		this.user = argUser;
		this.password = argPassword;
	}

	@Override
	protected final PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(this.user, this.password);
	}
}
