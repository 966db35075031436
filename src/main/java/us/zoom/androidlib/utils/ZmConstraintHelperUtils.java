/*
 * Keeps a SparseIntArray per Group or Flow, stored as a view tag under
 * R.id.zm_tag_constraint_helper, that maps each referenced view id to the visibility wanted for
 * that view. initTag seeds the map once from the children's current visibility. setVisibility with
 * a View records a child's wanted visibility and applies it only when the helper allows. The
 * helper overloads set the helper's own visibility. When it becomes VISIBLE and the flag is set,
 * they post a refresh that reapplies every stored value differing from VISIBLE. Nested helpers of
 * the same type recurse.
 */
package us.zoom.androidlib.utils;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import us.zoom.androidlib.R;

public class ZmConstraintHelperUtils {
    /**
     * A null helper is only logged by ZmExceptionDumpUtils in the shown code, and the method then
     * returns.
     */
    private static void initTag(@Nullable ConstraintHelper helper) {
        if (helper == null) {
            ZmExceptionDumpUtils.throwNullPointException("initTag");
            return;
        }
        SparseIntArray s = (SparseIntArray) helper.getTag(R.id.zm_tag_constraint_helper);
        if(s == null){
            s = new SparseIntArray();
            // The map is stored before the early returns below. A helper with no ids, or whose
            // parent is not a ConstraintLayout yet, keeps an empty map and is never seeded again.
            helper.setTag(R.id.zm_tag_constraint_helper,s);

            final int[] array = helper.getReferencedIds();
            if (array == null || array.length == 0) return;
            ViewParent parent = helper.getParent();
            if (parent == null || !(parent instanceof ConstraintLayout)) {
                return;
            }
            ConstraintLayout parentConstrainLayout = (ConstraintLayout) parent;
            for (int id : array) {
                View view = parentConstrainLayout.findViewById(id);
                if (view != null) {
                    // Views not found are left out, so later lookups return -1 and are skipped.
                    s.put(id, view.getVisibility());
                }
            }
        }
    }

    private static void postReFreshSubView(@NonNull Group helper, final int visible) {
        // Runs from a posted Runnable, so the helper may have been detached in the meantime.
        if(!helper.isAttachedToWindow()){
            return;
        }
        ViewParent parent = helper.getParent();
        if (parent == null || !(parent instanceof ConstraintLayout)) {
            return;
        }
        ConstraintLayout parentConstrainLayout = (ConstraintLayout) parent;

        final int[] array = helper.getReferencedIds();
        if (array == null || array.length == 0) return;
        SparseIntArray s = (SparseIntArray) helper.getTag(R.id.zm_tag_constraint_helper);

        if(s == null) {
            ZmExceptionDumpUtils. throwNullPointException("setVisibility");
            return ;
        }
        // An empty map restores nothing.
        if(s.size() > 0){
            for (int id : array) {
                int vb = s.get(id,-1);
                View view = parentConstrainLayout.findViewById(id);
                // Example: a Group is shown as VISIBLE (0) and a child's stored value is GONE (8),
                // which differs, so the child is set GONE. A child stored as VISIBLE is left
                // alone.
                if (view != null && vb != -1 && vb != visible) {
                    if (view instanceof Group) {
                        // Nested Groups recurse with their stored visibility so their children
                        // are restored in turn.
                        setVisibility((Group)view,vb,true);
                    }
                    else{
                        view.setVisibility(vb);
                    }
                }
            }
        }
    }

    /**
     * initTag runs only while no map exists. The refresh is posted only with the flag set and
     * visible equal to VISIBLE; other values post nothing.
     */
    public static void setVisibility(@NonNull Flow helper, final int visible, boolean postFreshSubView) {
        SparseIntArray s = (SparseIntArray) helper.getTag(R.id.zm_tag_constraint_helper);

        if(s == null){
            initTag(helper);
        }
        helper.setVisibility(visible);
        if(!postFreshSubView){
            return  ;
        }
        if(visible == View.VISIBLE) {
            helper.post(new Runnable() {
                @Override
                public void run() {
                    postReFreshSubView(helper, visible);
                }
            });
        }
    }

    public static void setVisibility(@NonNull Group helper, final int visible, boolean postFreshSubView) {
        SparseIntArray s = (SparseIntArray) helper.getTag(R.id.zm_tag_constraint_helper);

        if(s == null){
            initTag(helper);
        }
        helper.setVisibility(visible);
        if(!postFreshSubView){
            return  ;
        }
        if(visible == View.VISIBLE) {
            helper.post(new Runnable() {
                @Override
                public void run() {
                    postReFreshSubView(helper, visible);
                }
            });
        }
    }

    /**
     * The Flow twin of the Group refresh. It recurses only into nested Flows; any other child,
     * including a Group, is set directly.
     */
    private static void postReFreshSubView(@NonNull Flow helper, final int visible) {
        if(!helper.isAttachedToWindow()){
            return;
        }
        ViewParent parent = helper.getParent();
        if (parent == null || !(parent instanceof ConstraintLayout)) {
            return;
        }
        ConstraintLayout parentConstrainLayout = (ConstraintLayout) parent;

        final int[] array = helper.getReferencedIds();
        if (array == null || array.length == 0) return;
        SparseIntArray s = (SparseIntArray) helper.getTag(R.id.zm_tag_constraint_helper);

        if(s == null) {
            ZmExceptionDumpUtils. throwNullPointException("setVisibility");
            return ;
        }
        if(s.size() > 0){
            for (int id : array) {
                int vb = s.get(id,-1);
                View view = parentConstrainLayout.findViewById(id);
                if (view != null && vb != -1 && vb != visible) {
                    if(view instanceof Flow){
                        setVisibility((Flow)view,vb,true);
                    }
                    else{
                        view.setVisibility(vb);
                    }
                }
            }
        }
    }

    /**
     * Records the child's wanted visibility even when it is not applied now, so a later refresh of
     * the helper can apply it.
     */
    public static void setVisibility(@Nullable Flow helper, @NonNull View view, final int visible) {
        if (helper == null) {
            ZmExceptionDumpUtils.throwNullPointException("setVisibility");
            return;
        }
        SparseIntArray s = (SparseIntArray) helper.getTag(R.id.zm_tag_constraint_helper);

        if(s == null){
            initTag(helper);
            // Re-read because initTag keeps the map only as a tag on the helper.
            s = (SparseIntArray) helper.getTag(R.id.zm_tag_constraint_helper);
        }
        if(s == null) {
            ZmExceptionDumpUtils. throwNullPointException("setVisibility");
            return ;
        }
        s.put(view.getId(),visible);

        // Example: the helper is GONE and the child is asked for VISIBLE, so the method returns
        // and the child is untouched. A GONE request is applied, and a VISIBLE helper always
        // applies.
        if(helper.getVisibility() != visible && helper.getVisibility() != View.VISIBLE) {
            return;
        }
        view.setVisibility(visible);
    }

}
