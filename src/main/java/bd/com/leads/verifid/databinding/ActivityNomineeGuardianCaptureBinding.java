/*
 * Typed access to the two views of the nominee guardian capture layout, plus static factories.
 * Every inflate overload funnels into inflateInternal with this layout's id, and uses the default
 * binding component unless one is passed. bind wraps a view that was already inflated from this
 * layout. Both view fields are final and are set once, in the constructor.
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
 * Typed view references for activity_nominee_guardian_capture: a capture button and a camera preview.
 */
public abstract class ActivityNomineeGuardianCaptureBinding extends ViewDataBinding {
  /**
   * Filled from slot 2 of the views the Impl class maps.
   */
  @NonNull
  public final ImageButton nomineeGuardianCaptureButton;

  /**
   * Filled from slot 1 of the mapped views.
   */
  @NonNull
  public final PreviewView previewView;

  /**
   * The constructor only stores the views it is given; the Impl class resolves them from the
   * layout.
   */
  protected ActivityNomineeGuardianCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton nomineeGuardianCaptureButton, PreviewView previewView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nomineeGuardianCaptureButton = nomineeGuardianCaptureButton;
    this.previewView = previewView;
  }

  /**
   * Delegates to the four-argument form with DataBindingUtil's default component. When
   * attachToRoot is true, the inflated root is added to the given parent.
   */
  @NonNull
  public static ActivityNomineeGuardianCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNomineeGuardianCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast is valid only while this layout id maps to ActivityNomineeGuardianCaptureBindingImpl.
    return ViewDataBinding.<ActivityNomineeGuardianCaptureBinding>inflateInternal(inflater, bd.com.leads.verifid.R.layout.activity_nominee_guardian_capture, root, attachToRoot, component);
  }

  /**
   * The single-argument form suits an activity's setContentView. It behaves like passing no
   * parent, so no parent layout params are applied.
   */
  @NonNull
  public static ActivityNomineeGuardianCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNomineeGuardianCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root is returned detached from any parent.
    return ViewDataBinding.<ActivityNomineeGuardianCaptureBinding>inflateInternal(inflater, bd.com.leads.verifid.R.layout.activity_nominee_guardian_capture, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using DataBindingUtil's default component.
   */
  public static ActivityNomineeGuardianCaptureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNomineeGuardianCaptureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Throws IllegalArgumentException if the view's tag does not match this layout.
    return (ActivityNomineeGuardianCaptureBinding)bind(component, view, bd.com.leads.verifid.R.layout.activity_nominee_guardian_capture);
  }
}
