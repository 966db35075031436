/*
 * Adds no methods to the mm package's OnClickStarListener, so implementers write only onClickStar.
 */
package com.belrozo.videobox.view.mm.message;

public interface OnClickStarListener extends com.belrozo.videobox.view.mm.OnClickStarListener {
}
