/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.galvetix.galvetix_android.account.login.ui.event;

public class LoginSuccessEvent {
}
