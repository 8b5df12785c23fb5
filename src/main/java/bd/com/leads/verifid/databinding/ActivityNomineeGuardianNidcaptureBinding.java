/*
 * Typed access to the two views of the nominee guardian NID capture layout, plus static factories.
 * Every inflate overload ends in inflateInternal with this layout's id, and uses DataBindingUtil's
 * default component when none is given. bind checks an existing view against this layout and
 * returns its binding. Both fields are final and are assigned once, by the constructor, from views
 * the Impl class resolves.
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
 * Typed view references for activity_nominee_guardian_nidcapture: a capture button and a camera preview.
 */
public abstract class ActivityNomineeGuardianNidcaptureBinding extends ViewDataBinding {
  /**
   * Non-null by annotation; this is the button that starts a capture on this screen.
   */
  @NonNull
  public final ImageButton nomineeGuardianNidCaptureButton;

  /**
   * Non-null by annotation; this is the camera preview shown beside the button.
   */
  @NonNull
  public final PreviewView previewView;

  /**
   * The constructor only stores the views it is given; the Impl class resolves them from the
   * layout.
   */
  protected ActivityNomineeGuardianNidcaptureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton nomineeGuardianNidCaptureButton, PreviewView previewView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nomineeGuardianNidCaptureButton = nomineeGuardianNidCaptureButton;
    this.previewView = previewView;
  }

  /**
   * Delegates to the four-argument form with the default component. When attachToRoot is true, the
   * inflated root is added to the given parent.
   */
  @NonNull
  public static ActivityNomineeGuardianNidcaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNomineeGuardianNidcaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast is valid only while this layout id maps to ActivityNomineeGuardianNidcaptureBindingImpl.
    return ViewDataBinding.<ActivityNomineeGuardianNidcaptureBinding>inflateInternal(inflater, bd.com.leads.verifid.R.layout.activity_nominee_guardian_nidcapture, root, attachToRoot, component);
  }

  /**
   * The single-argument form suits setContentView. It behaves like passing no parent, so no parent
   * layout params are applied.
   */
  @NonNull
  public static ActivityNomineeGuardianNidcaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNomineeGuardianNidcaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root is returned detached from any parent.
    return ViewDataBinding.<ActivityNomineeGuardianNidcaptureBinding>inflateInternal(inflater, bd.com.leads.verifid.R.layout.activity_nominee_guardian_nidcapture, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using DataBindingUtil's default component.
   */
  public static ActivityNomineeGuardianNidcaptureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNomineeGuardianNidcaptureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Throws IllegalArgumentException if the view's tag does not match this layout.
    return (ActivityNomineeGuardianNidcaptureBinding)bind(component, view, bd.com.leads.verifid.R.layout.activity_nominee_guardian_nidcapture);
  }
}
