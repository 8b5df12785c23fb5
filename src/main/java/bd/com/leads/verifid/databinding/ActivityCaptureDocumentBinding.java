/*
 * Abstract binding for the activity_capture_document layout that exposes its two image buttons and
 * camera preview as final fields. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. bind passes an existing view to
 * ViewDataBinding.bind with the same id, and DataBinderMapperImpl's tag check applies there. In
 * both cases the object returned is the concrete ActivityCaptureDocumentBindingImpl.
 */
package bd.com.leads.verifid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityCaptureDocumentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton cameraCaptureButton;

  @NonNull
  public final ImageButton cameraTorchButton;

  @NonNull
  public final PreviewView previewView;

  /**
   * Fields are assigned once here from views the subclass has already located; _localFieldCount
   * goes to ViewDataBinding unchanged.
   */
  protected ActivityCaptureDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton cameraCaptureButton, ImageButton cameraTorchButton, PreviewView previewView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraCaptureButton = cameraCaptureButton;
    this.cameraTorchButton = cameraTorchButton;
    this.previewView = previewView;
  }

  @NonNull
  public static ActivityCaptureDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCaptureDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCaptureDocumentBinding>inflateInternal(inflater, bd.com.leads.verifid.R.layout.activity_capture_document, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCaptureDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCaptureDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated view without a parent.
    return ViewDataBinding.<ActivityCaptureDocumentBinding>inflateInternal(inflater, bd.com.leads.verifid.R.layout.activity_capture_document, null, false, component);
  }

  /**
   * Intended for a view already inflated from activity_capture_document; a mismatched root tag
   * makes the mapper throw.
   */
  public static ActivityCaptureDocumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCaptureDocumentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns ActivityCaptureDocumentBindingImpl for this layout
    // id.
    return (ActivityCaptureDocumentBinding)bind(component, view, bd.com.leads.verifid.R.layout.activity_capture_document);
  }
}
