/*
 * Connector toolbar that edits line style, line thickness and the two arrow heads of a connector
 * annotation. Three buttons each open a popup that is built lazily on first use and then reused.
 * Before each popup is shown, the bar pushes its cached values into it, so reopening reflects the
 * last choice. Each popup callback first updates the cached value, and for arrow heads also the
 * button icon. It then forwards the change to the annotation controller from ZmAnnotationMgr.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.menupopup.ArrowPopup;
import com.belrozo.annotate.popup.menupopup.ConnectorPropertyPopup;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import us.zoom.videomeetings.R;

/**
 *  连接线标注菜单
 */
public class ConnectorMenuBar extends CommonSimpleMenuBar {
    /**
     * Created on the first property click and kept, so later clicks reuse the same popup instead
     * of building a new one.
     */
    @Nullable
    private ConnectorPropertyPopup mPropertyPopup;
    @Nullable
    private ArrowPopup mStartArrowPopup;
    @Nullable
    private ArrowPopup mEndArrowPopup;

    @Nullable
    private ImageView mIvStartPoint;
    @Nullable
    private ImageView mIvEndPoint;
    @Nullable
    private ImageView mIvProperty;
    /**
     * Cached connector settings, all starting at 0. They are fed into the popups before showing
     * and are rewritten by the popup callbacks or the public setters below.
     */
    private int mLineType = 0;
    private int mThickness = 0;
    private int mStartHeadType = 0;
    private int mEndHeadType = 0;

    public ConnectorMenuBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * If the content view is missing, no button fields are set. The fields stay null, so onClick
     * can never match them and no popup opens.
     */
    private void init(Context context) {
        View toolView = getContentView();
        if (toolView == null) {
            return;
        }
        mIvProperty = (ImageView) toolView.findViewById(R.id.ivProperty);
        mIvStartPoint = (ImageView) toolView.findViewById(R.id.ivStartPoint);
        mIvEndPoint = (ImageView) toolView.findViewById(R.id.ivEndPoint);

        if (mIvProperty != null) {
            mIvProperty.setOnClickListener(this);
        }

        if (mIvStartPoint != null) {
            mIvStartPoint.setOnClickListener(this);
        }

        if (mIvEndPoint != null) {
            mIvEndPoint.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        super.onClick(v);
        if (v == null) {
            return;
        }
        Context context = v.getContext();
        if (context == null) {
            return;
        }

        // Buttons are matched by reference, so a click on any view other than these three only
        // gets the base class handling done above.
        if (v == mIvProperty) {
            showPropertyPopup(context, v);
        } else if (v == mIvStartPoint) {
            showStartPointPopup(context, v);
        } else if (v == mIvEndPoint) {
            showEndPointPopup(context, v);
        }
    }

    /**
     * The listener is replaced on every show with a fresh one bound to this bar. Values pushed
     * just before mean the popup opens on the current thickness and line type.
     */
    private void showPropertyPopup(@NonNull Context context, @NonNull View v) {
        if (mPropertyPopup == null) {
            mPropertyPopup = new ConnectorPropertyPopup(context);
        }

        mPropertyPopup.setThickness(mThickness);
        mPropertyPopup.setLineType(mLineType);
        mPropertyPopup.setListener(new ConnectorPropertyPopup.OnConnectorPropertyChangeListener() {
            @Override
            public void onLineTypeChange(int type) {
                setLineType(type);
                // When no manager instance exists, the cached value is still updated. The bar
                // stays consistent with the popup, but nothing reaches the annotation.
                ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
                if (annoMgr == null) {
                    return;
                }
                annoMgr.getAnnoUIControllerMgr().setLineDash(type);
            }

            @Override
            public void onThicknessChange(int thickness) {
                setThickness(thickness);
                ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
                if (annoMgr == null) {
                    return;
                }
                annoMgr.getAnnoUIControllerMgr().setLineThickness(thickness);
            }
        });
        mPropertyPopup.showMenubarPopup(v, showLocX, showLocY);
    }

    /**
     * Colour choices for a connector go through setMultiColor rather than a connector-specific
     * setter.
     */
    @Override
    public void onColorPopupSelected(int color) {
        ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        if (annoMgr == null) {
            return;
        }
        annoMgr.getAnnoUIControllerMgr().setMultiColor(color);
    }

    /**
     * The true flag marks this popup as the start-head variant; the end popup below is built with
     * false. The same flag is passed when looking up toolbar icons in setStartPoint and
     * setEndPoint.
     */
    private void showStartPointPopup(@NonNull Context context, @NonNull View v) {
        if (mStartArrowPopup == null) {
            mStartArrowPopup = new ArrowPopup(context, true);
        }
        mStartArrowPopup.setSelectedValue(mStartHeadType);

        mStartArrowPopup.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int result, int selectedPos) {
                setStartPoint(result);
                ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
                if (annoMgr == null) {
                    return;
                }
                annoMgr.getAnnoUIControllerMgr().setLineHeadStart(result);
            }
        });
        mStartArrowPopup.showMenubarPopup(v, showLocX, showLocY);
    }

    private void showEndPointPopup(@NonNull Context context, @NonNull View v) {
        if (mEndArrowPopup == null) {
            mEndArrowPopup = new ArrowPopup(context, false);
        }
        mEndArrowPopup.setSelectedValue(mEndHeadType);

        mEndArrowPopup.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int result, int selectedPos) {
                setEndPoint(result);
                ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
                if (annoMgr == null) {
                    return;
                }
                annoMgr.getAnnoUIControllerMgr().setLineHeadEnd(result);
            }
        });
        mEndArrowPopup.showMenubarPopup(v, showLocX, showLocY);
    }


    public void setLineType(int lineType) {
        this.mLineType = lineType;
    }

    public void setThickness(int thickness) {
        this.mThickness = thickness;
    }

    /**
     * Stores the head type and swaps the start button icon to the toolbar drawable ArrowPopup
     * returns for that type. The popup callback relies on this so the toolbar shows the chosen
     * head immediately.
     */
    public void setStartPoint(int type) {
        this.mStartHeadType = type;
        if (mIvStartPoint != null) {
            int resId = ArrowPopup.getToolbarResIdByAligh(type, true);
            mIvStartPoint.setImageResource(resId);
        }
    }

    public void setEndPoint(int type) {
        this.mEndHeadType = type;
        if (mIvEndPoint != null) {
            int resId = ArrowPopup.getToolbarResIdByAligh(type, false);
            mIvEndPoint.setImageResource(resId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_whiteboard_connector_menu;
    }
}
