package com.belrozo.annotate.enums;

/**
 * Drawing tools; ordinals are positional, so add new tools just before NUMBER_OF_ANNO_TOOL_TYPE
 * and never reorder.
 */
public enum  AnnoToolType {
	ANNO_TOOL_TYPE_NONE,					//nothing
	ANNO_TOOL_TYPE_PEN,						//pen
	ANNO_TOOL_TYPE_HIGHLIGHTER,				//highlighter
	ANNO_TOOL_TYPE_SPOTLIGHT,				//spotlight
	ANNO_TOOL_TYPE_ARROW,					//arrow
	ANNO_TOOL_TYPE_TEXTBOX,					//text
	ANNO_TOOL_TYPE_PICTURE,					//picture
	ANNO_TOOL_TYPE_ERASER,					//eraser
	ANNO_TOOL_TYPE_BRUSH_ERASER,			//brush eraser
	ANNO_TOOL_TYPE_PICKER,					//color picker
	ANNO_TOOL_TYPE_SELECTOR,                //selector
	ANNO_TOOL_TYPE_AUTO_LINE,               //auto line
	ANNO_TOOL_TYPE_AUTO_ARROW1,             //auto arrow1
	ANNO_TOOL_TYPE_AUTO_ARROW2,             //auto arrow2
	ANNO_TOOL_TYPE_AUTO_RECTANGLE,          //auto rectangle
	ANNO_TOOL_TYPE_AUTO_RECTANGLE_SEMI_FILL,          //auto semi fill rectangle
	ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE,   //auto rounded rectangle
	ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE_SEMI_FILL,   //auto semi fill rounded rectangle
	ANNO_TOOL_TYPE_AUTO_ELLIPSE, 	        //auto ellipse
	ANNO_TOOL_TYPE_AUTO_ELLIPSE_SEMI_FILL,            //auto semi fill ellipse
	ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW,       //auto double arrow
	ANNO_TOOL_TYPE_AUTO_RECTANGLE_FILL,     //auto rectangle fill
	ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE_FILL, //auto rounded rectangle fill
	ANNO_TOOL_TYPE_AUTO_ELLIPSE_FILL,       //auto ellipse fill
	ANNO_TOOL_TYPE_AUTO_DIAMOND,            //auto diamond shape
	ANNO_TOOL_TYPE_AUTO_STAMP_ARROW,        //auto arrow stamp
	ANNO_TOOL_TYPE_AUTO_STAMP_CHECK,        //auto check stamp
	ANNO_TOOL_TYPE_AUTO_STAMP_X,            //auto X stamp
	ANNO_TOOL_TYPE_MULTI_FLAT_PEN,			//pen with opacity
	ANNO_TOOL_TYPE_MULTI_FLAT_ERASER,		//eraser with opacity
	ANNO_TOOL_TYPE_MULTI_THICKNESS_PEN,	    //multi thickness
	ANNO_TOOL_TYPE_AUTO_STAMP_STAR,         //auto star stamp
	ANNO_TOOL_TYPE_AUTO_STAMP_HEART,        //auto heart stamp
	ANNO_TOOL_TYPE_AUTO_STAMP_QM,           //auto question mark stamp

	ANNO_TOOL_TYPE_SHAPE_DETECTOR,          //shape detector
	ANNO_TOOL_TYPE_TEXT_DETECTOR,           //text detector
	ANNO_TOOL_TYPE_FADE_PEN,                //fade pen
	ANNO_TOOL_TYPE_MOSAIC, 			        //mosaic
	ANNO_TOOL_TYPE_CIRCLE,       	        //circle
	ANNO_TOOL_TYPE_SQUARE,          	    //square
	ANNO_TOOL_TYPE_STICKY_NOTE, 		    //sticky note
	ANNO_TOOL_TYPE_AUTO_TRIANGLE,           //triangle
	ANNO_TOOL_TYPE_AUTO_ANNOTATOR_NAME,
	
	/**
	 * Count sentinel rather than a tool; its ordinal equals the number of tools listed above it.
	 */
	NUMBER_OF_ANNO_TOOL_TYPE,
}
