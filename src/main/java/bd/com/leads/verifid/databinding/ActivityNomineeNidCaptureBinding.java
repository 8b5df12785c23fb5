/*
 * Gives the nominee NID capture layout a typed binding with two final view fields and static
 * factories. Every inflate and bind overload passes this layout's id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. Those calls return the concrete
 * ActivityNomineeNidCaptureBindingImpl, whose constructor fills the fields. The overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent() and are the ones to call, since
 * the component overloads are deprecated.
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

/**
 * Typed view references for activity_nominee_nid_capture: a capture button and a camera preview.
 */
public abstract class ActivityNomineeNidCaptureBinding extends ViewDataBinding {
  /**
   * Comes from the view with id nominee_nid_capture_button in the Impl's id table and is non-null
   * once construction ends.
   */
  @NonNull
  public final ImageButton nomineeNidCaptureButton;

  /**
   * The CameraX preview surface, mapped from id previewView in the same table.
   */
  @NonNull
  public final PreviewView previewView;

  /**
   * The constructor only stores the views it is given; the Impl class resolves them from the
   * layout.
   */
  protected ActivityNomineeNidCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton nomineeNidCaptureButton, PreviewView previewView) {
    // The Impl passes 0 here because the layout has no observable variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.nomineeNidCaptureButton = nomineeNidCaptureButton;
    this.previewView = previewView;
  }

  @NonNull
  public static ActivityNomineeNidCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot keeps LayoutInflater's meaning: when true the layout is added to root; when
    // false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNomineeNidCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast is valid only while this layout id maps to ActivityNomineeNidCaptureBindingImpl.
    return ViewDataBinding.<ActivityNomineeNidCaptureBinding>inflateInternal(inflater, bd.com.leads.verifid.R.layout.activity_nominee_nid_capture, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNomineeNidCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Suits setContentView(binding.root), the pattern NomineeGuardianCaptureActivity follows with
    // its own binding.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNomineeNidCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root is returned detached from any parent.
    return ViewDataBinding.<ActivityNomineeNidCaptureBinding>inflateInternal(inflater, bd.com.leads.verifid.R.layout.activity_nominee_nid_capture, null, false, component);
  }

  public static ActivityNomineeNidCaptureBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated activity_nominee_nid_capture layout that
    // carries the binding tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNomineeNidCaptureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Throws IllegalArgumentException if the view's tag does not match this layout.
    return (ActivityNomineeNidCaptureBinding)bind(component, view, bd.com.leads.verifid.R.layout.activity_nominee_nid_capture);
  }
}
