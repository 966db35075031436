package com.belrozo.annotate.whiteboard;

public class OnDrawPopupListener {
}
