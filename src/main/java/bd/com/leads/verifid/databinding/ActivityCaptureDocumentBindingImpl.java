/*
 * Concrete binding for activity_capture_document that finds its views by id and has no variables
 * to bind. The public constructor runs mapBindings over the root into a 4-slot array: slot 0 is
 * the root ConstraintLayout and slots 1 to 3 are the ids in sViewsWithIds. The private constructor
 * then hands these views to the abstract parent. mDirtyFlags is the only mutable state:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is non-zero, each under the instance lock.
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

public class ActivityCaptureDocumentBindingImpl extends ActivityCaptureDocumentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Each value is a slot in the bindings array; the casts in the private constructor read
        // the same slots, so renumbering here means changing them too.
        sViewsWithIds.put(R.id.previewView, 1);
        sViewsWithIds.put(R.id.camera_torch_button, 2);
        sViewsWithIds.put(R.id.camera_capture_button, 3);
    }

    public ActivityCaptureDocumentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityCaptureDocumentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: slot 3 holds camera_capture_button and becomes cameraCaptureButton, slot 1
        // becomes previewView; 0 observed fields.
        super(bindingComponent, root, 0, (ImageButton) bindings[3], (ImageButton) bindings[2], (PreviewView) bindings[1]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The layout tag has already been matched by the mapper, so it is cleared before
        // setRootTag links this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, executing just clears the pending flag.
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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables; every id gets true and the value is not kept.
        return true;
    }
}
