// Stand-in for Input Mask (com.redmadrobot:input-mask-android), not served by any registry: a text and the caret position in it.
package com.redmadrobot.inputmask.model

data class CaretString(val string: String, val caretPosition: Int)
