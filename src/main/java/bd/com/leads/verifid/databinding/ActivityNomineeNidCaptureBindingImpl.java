/*
 * Creates the nominee NID capture binding from an inflated view tree. mapBindings fills slot 0
 * with the root and slots 1 and 2 by looking up the ids in sViewsWithIds. The private constructor
 * casts those slots and passes them up to ActivityNomineeNidCaptureBinding. Rebinding is only the
 * dirty flag: invalidateAll raises it and schedules executeBindings, which lowers it.
 */
package bd.com.leads.verifid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bd.com.leads.verifid.R;

/**
 * This layout has no variables, so the rebind cycle only resets the flag.
 */
public class ActivityNomineeNidCaptureBindingImpl extends ActivityNomineeNidCaptureBinding {

    /**
     * Null because no included layouts need mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Shared by all four state methods and always read or written under the instance lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root view, slot 1 is the preview, and slot 2 is the button.
        sViewsWithIds.put(R.id.previewView, 1);
        sViewsWithIds.put(R.id.nominee_nid_capture_button, 2);
    }

    public ActivityNomineeNidCaptureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 3 is the root plus two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityNomineeNidCaptureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to the button and slot 1 to the preview, matching the table above.
        super(bindingComponent, root, 0, (ImageButton) bindings[2], (PreviewView) bindings[1]);
        // This value is short-lived, because invalidateAll at the end of the constructor sets the
        // flag to 1.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Drops the root's layout tag once the views are mapped.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so that later bind calls on that view can find it.
        setRootTag(root);
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // This flag stays set until executeBindings clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, so this never reports a change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts every variable id without storing anything, since none is declared.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
