/*
 * Declares an empty subclass that takes every member from its core base class.
 */
package app.text;

import core.TextHelperBase;

public class TextHelper extends TextHelperBase {
}
