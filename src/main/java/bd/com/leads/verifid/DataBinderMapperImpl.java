/*
 * Maps layout resource ids and root-view tags to the binding classes of seven capture screens, so
 * the data binding library can build a binding from an inflated view. A static table turns each
 * layout resource id into a small local constant, and getDataBinder switches on that constant. It
 * then checks that the root view's tag names the same layout with the suffix "_0", and constructs
 * the matching Impl class. getLayoutId goes the other way, from tag string to resource id, through
 * a second table holding the same seven pairs. collectDependencies returns the library's base
 * adapters mapper so it can be consulted alongside this one.
 */
package bd.com.leads.verifid;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bd.com.leads.verifid.databinding.ActivityCaptureDocumentBindingImpl;
import bd.com.leads.verifid.databinding.ActivityCaptureNidCardBindingImpl;
import bd.com.leads.verifid.databinding.ActivityNomineeCaptureBindingImpl;
import bd.com.leads.verifid.databinding.ActivityNomineeGuardianCaptureBindingImpl;
import bd.com.leads.verifid.databinding.ActivityNomineeGuardianNidcaptureBindingImpl;
import bd.com.leads.verifid.databinding.ActivityNomineeNidCaptureBindingImpl;
import bd.com.leads.verifid.databinding.ActivitySignatureCaptureBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not one of these layouts", and the > 0 test in getDataBinder depends on that.
   */
  private static final int LAYOUT_ACTIVITYCAPTUREDOCUMENT = 1;

  private static final int LAYOUT_ACTIVITYCAPTURENIDCARD = 2;

  private static final int LAYOUT_ACTIVITYNOMINEECAPTURE = 3;

  private static final int LAYOUT_ACTIVITYNOMINEEGUARDIANCAPTURE = 4;

  private static final int LAYOUT_ACTIVITYNOMINEEGUARDIANNIDCAPTURE = 5;

  private static final int LAYOUT_ACTIVITYNOMINEENIDCAPTURE = 6;

  private static final int LAYOUT_ACTIVITYSIGNATURECAPTURE = 7;

  /**
   * Capacity 7 matches the seven entries put below; keys are layout resource ids from the app's R
   * class, values are the local constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(bd.com.leads.verifid.R.layout.activity_capture_document, LAYOUT_ACTIVITYCAPTUREDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bd.com.leads.verifid.R.layout.activity_capture_nid_card, LAYOUT_ACTIVITYCAPTURENIDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bd.com.leads.verifid.R.layout.activity_nominee_capture, LAYOUT_ACTIVITYNOMINEECAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bd.com.leads.verifid.R.layout.activity_nominee_guardian_capture, LAYOUT_ACTIVITYNOMINEEGUARDIANCAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bd.com.leads.verifid.R.layout.activity_nominee_guardian_nidcapture, LAYOUT_ACTIVITYNOMINEEGUARDIANNIDCAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bd.com.leads.verifid.R.layout.activity_nominee_nid_capture, LAYOUT_ACTIVITYNOMINEENIDCAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bd.com.leads.verifid.R.layout.activity_signature_capture, LAYOUT_ACTIVITYSIGNATURECAPTURE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id absent from the table gives 0, skips the switch and reaches return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root with no tag cannot be matched to a layout variant, so it fails with
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string of that layout's single variant; any other tag
      // throws IllegalArgumentException with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCAPTUREDOCUMENT: {
          if ("layout/activity_capture_document_0".equals(tag)) {
            return new ActivityCaptureDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_capture_document is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAPTURENIDCARD: {
          if ("layout/activity_capture_nid_card_0".equals(tag)) {
            return new ActivityCaptureNidCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_capture_nid_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOMINEECAPTURE: {
          if ("layout/activity_nominee_capture_0".equals(tag)) {
            return new ActivityNomineeCaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nominee_capture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOMINEEGUARDIANCAPTURE: {
          if ("layout/activity_nominee_guardian_capture_0".equals(tag)) {
            return new ActivityNomineeGuardianCaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nominee_guardian_capture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOMINEEGUARDIANNIDCAPTURE: {
          if ("layout/activity_nominee_guardian_nidcapture_0".equals(tag)) {
            return new ActivityNomineeGuardianNidcaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nominee_guardian_nidcapture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOMINEENIDCAPTURE: {
          if ("layout/activity_nominee_nid_capture_0".equals(tag)) {
            return new ActivityNomineeNidCaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nominee_nid_capture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNATURECAPTURE: {
          if ("layout/activity_signature_capture_0".equals(tag)) {
            return new ActivitySignatureCaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signature_capture is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every case for
    // constants 1 to 7 either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout the first view must still carry a tag, but no binding is built from a
    // view array here, so the result is null whenever no exception is thrown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same value as an unknown tag, so callers test for 0 rather than
    // catching exceptions.
    if (tag == null) {
      return 0;
    }
    // The null check guards the unboxing; a tag not in the map gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id except 0, the only key in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built on first access from convertBrIdToString rather than when
   * DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string and giving the layout resource id;
   * as a holder class it is filled only when getLayoutId first runs.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_capture_document_0", bd.com.leads.verifid.R.layout.activity_capture_document);
      sKeys.put("layout/activity_capture_nid_card_0", bd.com.leads.verifid.R.layout.activity_capture_nid_card);
      sKeys.put("layout/activity_nominee_capture_0", bd.com.leads.verifid.R.layout.activity_nominee_capture);
      sKeys.put("layout/activity_nominee_guardian_capture_0", bd.com.leads.verifid.R.layout.activity_nominee_guardian_capture);
      sKeys.put("layout/activity_nominee_guardian_nidcapture_0", bd.com.leads.verifid.R.layout.activity_nominee_guardian_nidcapture);
      sKeys.put("layout/activity_nominee_nid_capture_0", bd.com.leads.verifid.R.layout.activity_nominee_nid_capture);
      sKeys.put("layout/activity_signature_capture_0", bd.com.leads.verifid.R.layout.activity_signature_capture);
    }
  }
}
