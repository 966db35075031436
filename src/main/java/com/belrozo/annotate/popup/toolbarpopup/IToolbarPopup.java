/*
 * Declares no members; ColorPopup and DrawPopup implement it as a shared toolbar-popup type.
 */
package com.belrozo.annotate.popup.toolbarpopup;

public interface IToolbarPopup {
}
