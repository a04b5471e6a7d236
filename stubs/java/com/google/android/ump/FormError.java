// Stand-in for Google's User Messaging Platform FormError (a consent request or form error).
package com.google.android.ump;

public class FormError {
}
