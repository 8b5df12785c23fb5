/*
 * Abstract binding for the activity_capture_nid_card layout, holding its capture button, torch
 * button and PreviewView as final fields. Inflating goes through ViewDataBinding.inflateInternal
 * with this layout id. Binding an existing view goes through ViewDataBinding.bind, where
 * DataBinderMapperImpl requires the root tag "layout/activity_capture_nid_card_0" and returns
 * ActivityCaptureNidCardBindingImpl. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityCaptureNidCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton cameraCaptureButton;

  @NonNull
  public final ImageButton cameraTorchButton;

  @NonNull
  public final PreviewView previewView;

  /**
   * Called only by the subclass after it has found the three views; the fields cannot change
   * afterwards.
   */
  protected ActivityCaptureNidCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton cameraCaptureButton, ImageButton cameraTorchButton, PreviewView previewView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraCaptureButton = cameraCaptureButton;
    this.cameraTorchButton = cameraTorchButton;
    this.previewView = previewView;
  }

  @NonNull
  public static ActivityCaptureNidCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCaptureNidCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCaptureNidCardBinding>inflateInternal(inflater, bd.com.leads.verifid.R.layout.activity_capture_nid_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCaptureNidCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCaptureNidCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the inflated view is not attached anywhere and the caller must add it.
    return ViewDataBinding.<ActivityCaptureNidCardBinding>inflateInternal(inflater, bd.com.leads.verifid.R.layout.activity_capture_nid_card, null, false, component);
  }

  /**
   * The view must be the root of an activity_capture_nid_card inflation, or its tag will not
   * match.
   */
  public static ActivityCaptureNidCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCaptureNidCardBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind dispatches on the layout id, so the cast matches the Impl that the
    // mapper creates.
    return (ActivityCaptureNidCardBinding)bind(component, view, bd.com.leads.verifid.R.layout.activity_capture_nid_card);
  }
}
