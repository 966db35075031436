/*
 * Declares no members; implementing it adds nothing but the type.
 */
package com.belrozo.annotate.popup.pages;

public interface IBasePages {
}
