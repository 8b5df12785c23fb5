/*
 * Concrete binding for activity_capture_nid_card, laid out like the capture document binding: same
 * view ids, same slots, no variables. mapBindings fills a 4-element array from the root, with the
 * ConstraintLayout at 0, previewView at 1, the torch button at 2 and the capture button at 3. The
 * private constructor casts these into the parent's fields. mDirtyFlags is set by invalidateAll,
 * cleared by executeBindings and read by hasPendingBindings, always while holding this object's
 * lock.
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

public class ActivityCaptureNidCardBindingImpl extends ActivityCaptureNidCardBinding {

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
        // Slot numbers here must match the indexes cast in the private constructor.
        sViewsWithIds.put(R.id.previewView, 1);
        sViewsWithIds.put(R.id.camera_torch_button, 2);
        sViewsWithIds.put(R.id.camera_capture_button, 3);
    }

    public ActivityCaptureNidCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: one for the root and three for the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityCaptureNidCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, since the layout observes no fields.
        super(bindingComponent, root, 0, (ImageButton) bindings[3], (ImageButton) bindings[2], (PreviewView) bindings[1]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout tag after the mapper has used it, then setRootTag ties this binding to
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first execution.
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate, so only the flag is reset.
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
        // No variables exist for this layout, so any id returns true and nothing is stored.
        return true;
    }
}
