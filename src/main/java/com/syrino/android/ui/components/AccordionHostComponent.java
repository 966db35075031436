/*
 * Shows and hides a component's child container like an accordion, tracking whether it is open.
 * Optional pre-responders can veto a request, and the open or closed listener runs after the
 * change completes, followed by the caller's completion action. Opening first loads the children,
 * then expands the container or simply shows it. Closing collapses the container or removes it.
 * animationPolicy decides which directions animate, and the setters return this cast to C so calls
 * can be chained.
 */
package com.syrino.android.ui.components;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ViewHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class AccordionHostComponent<C extends BaseComponent, M extends BaseComponentModel> extends
        ChildrenHostComponent<C, M>
{
    /**
     * This flag changes only inside the completion actions, so during an animation it still holds
     * its previous value.
     */
    public boolean open = false;
    public int animationPolicy = AnimationPolicy.OPEN_CLOSE;
    public MNConsumer<C> closedListener;
    public MNConsumer<C> openedListener;
    public MNResponder<Boolean, C> preCloseResponder;
    public MNResponder<Boolean, C> preOpenResponder;

    public AccordionHostComponent(M model)
    {
        super(model);
    }

    public void closeAccordion(boolean forceClose, MNAction closeComplete)
    {
        // A forced close skips both the open check and the veto. The pre-close responder is only
        // consulted when the accordion is already open.
        boolean closeOk = forceClose || (open && (preCloseResponder == null || preCloseResponder.accept((C) this)));
        if (!closeOk) return;

        final MNAction onCollapsed = () -> {
            open = false;
            MNCallback.safeInvoke(closedListener, (C) this);
            MNCallback.safeInvoke(closeComplete);
        };

        // Policies 2 and 3 animate the close; 0 and 1 hide the container immediately and run the
        // completion directly.
        if (animationPolicy == AnimationPolicy.CLOSE_ONLY || animationPolicy == AnimationPolicy.OPEN_CLOSE) {
            AnimationHelper.collapseView(getChildContainer(), onCollapsed);
        }
        else {
            ViewHelper.removeViews(getChildContainer());
            MNCallback.safeInvoke(onCollapsed);
        }
    }

    public void openAccordion(boolean forceOpen, MNAction openCompleteAction)
    {
        // A normal open requires the accordion to be closed, to have children or be dynamic, and
        // not to be vetoed. A forced open skips all three checks.
        boolean openOk = forceOpen || (!open && (hasChildren() || isDynamic()) && (preOpenResponder == null || preOpenResponder.accept((C) this)));

        if (!openOk) {
            return;
        }

        MNAction chainAction = () -> {
            open = true;
            MNCallback.safeInvoke(this.openedListener, (C) this);
            MNCallback.safeInvoke(openCompleteAction);
        };
        // Once the children are loaded, reveal the container and then notify listeners
        loadChildren(() -> {
            // Policies 1 and 3 animate the open; 0 and 2 show the container at once.
            if (animationPolicy == AnimationPolicy.OPEN_ONLY || animationPolicy == AnimationPolicy.OPEN_CLOSE) {
                AnimationHelper.expandView(getChildContainer(), chainAction);
            }
            else {
                ViewHelper.showViews(getChildContainer());
                MNCallback.safeInvoke(chainAction);
            }
        });
    }

    public boolean isAccordionOpen()
    {
        return open;
    }

    public C setAnimationPolicy(@AnimationPolicy int animationPolicy)
    {
        this.animationPolicy = animationPolicy;
        return (C) this;
    }

    public C setOnClosedListener(MNConsumer<C> closedListener)
    {
        this.closedListener = closedListener;
        return (C) this;
    }

    public C setOnOpenedListener(MNConsumer<C> openedListener)
    {
        this.openedListener = openedListener;
        return (C) this;
    }

    public C setOnPreCloseListener(MNResponder<Boolean, C> preCloseListener)
    {
        this.preCloseResponder = preCloseListener;
        return (C) this;
    }

    public C setOnPreOpenListener(MNResponder<Boolean, C> preOpenListener)
    {
        this.preOpenResponder = preOpenListener;
        return (C) this;
    }

    /**
     * The policies are compared by equality, so only these four exact values select a behaviour.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnimationPolicy
    {
        int CLOSE_ONLY = 2;
        int NONE = 0;
        int OPEN_CLOSE = 3;
        int OPEN_ONLY = 1;
    }
}
