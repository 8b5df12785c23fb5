package bd.com.leads.verifid;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import bd.com.leads.verifid.models.BankBranch;
import bd.com.leads.verifid.utilities.StepFlags;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The transaction profile (eKYC type and branch) that opens the flow, and the additional
 * information with the FATCA answers: both reach the applicant's record on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdditionalInfoTest extends EkycTestSupport {

    @Before
    public void spinners() {
        realSpinners();
    }

    @Test
    public void transactionProfileAndAdditionalInfoSaved() throws Exception {
        chooseProduct();
        fillTransactionProfile(Robolectric.buildActivity(TransactionProfileActivity.class).setup().get());
        assertTrue(StepFlags.INSTANCE.getTransactionProfileFlag());

        verifyMobile("01712345678");
        long trackingNo = SharedRecordNamesKt.getGEKYCInfo().getTrackingNo();
        fillAdditionalInfo();
        assertTrue(StepFlags.INSTANCE.getAdditionalInfoFlag());

        JsonObject rec = server.ekyc().applicant(trackingNo).rec;
        assertEquals("101", rec.get("branchId").getAsString());
        assertEquals("House 12, Road 4, Motijheel", rec.get("presentAddressEn").getAsString());
        assertEquals("2", rec.get("profession").getAsString());
        assertEquals(2602, rec.get("thana").getAsInt());
        assertEquals(10, rec.get("trackingStatus").getAsInt());
        assertNotNull(server.ekyc().applicant(trackingNo).fatca);
    }

    /**
     * A present address under 11 characters stops the submit; the address, division,
     * district and thana of the earlier submit are not sent again with the new fields.
     */
    @Test
    public void shortPresentAddressSendsNothing() throws Exception {
        chooseProduct();
        fillTransactionProfile(Robolectric.buildActivity(TransactionProfileActivity.class).setup().get());
        verifyMobile("01712345678");
        long trackingNo = SharedRecordNamesKt.getGEKYCInfo().getTrackingNo();
        fillAdditionalInfo();

        AdditionalInfoActivity info = submitAdditionalInfo("Road 4", "Business");
        settle(() -> true);
        assertFalse(info.isFinishing());
        assertEquals("Salary", server.ekyc().applicant(trackingNo).rec.get("sourceOfFund").getAsString());
    }

    /** Business, Islam, Motijheel, with the addresses and the source of income, submitted. */
    static void fillAdditionalInfo() throws Exception {
        AdditionalInfoActivity info = submitAdditionalInfo("House 12, Road 4, Motijheel", "Salary");
        idleUntil(info::isFinishing);
    }

    /** Fills the form with the given present address and source of income and submits it. */
    static AdditionalInfoActivity submitAdditionalInfo(String presentAddress, String sourceOfIncome) throws Exception {
        AdditionalInfoActivity info = Robolectric.buildActivity(AdditionalInfoActivity.class).setup().get();
        settle(() -> count(info, R.id.spinnerDivision) > 1 && count(info, R.id.spinnerProfession) > 1
                && count(info, R.id.spinnerGender) > 1 && count(info, R.id.spinnerReligion) > 1
                && count(info, R.id.spinnerKycNetWorth) > 1);
        select(info, R.id.spinnerGender, 1);
        select(info, R.id.spinnerProfession, 2);
        select(info, R.id.spinnerReligion, 1);
        select(info, R.id.spinnerKycNetWorth, 1);
        select(info, R.id.spinnerDivision, 1);
        select(info, R.id.spinnerDistrict, 1);
        select(info, R.id.spinnerThana, 1);
        ((TextView) info.findViewById(R.id.textInputEditTextPresentAddress)).setText(presentAddress);
        ((TextView) info.findViewById(R.id.textInputEditTextPermanentAddress)).setText("Village Rampur, Cumilla");
        ((TextView) info.findViewById(R.id.textInputEditTextSourceOfIncome)).setText(sourceOfIncome);
        info.findViewById(R.id.buttonAdditionalInfoSubmit).performClick();
        return info;
    }

    /** Simplified eKYC at the Motijheel branch, submitted. */
    static void fillTransactionProfile(TransactionProfileActivity profile) throws Exception {
        settle(() -> count(profile, R.id.spinnerBankDivision) > 1);
        select(profile, R.id.spinnerEKYCType, 1);
        select(profile, R.id.spinnerBankDivision, 1);
        select(profile, R.id.spinnerBankDistrict, 1);
        select(profile, R.id.spinnerBankBranch, 1);
        assertEquals("101", ((BankBranch) ((Spinner) profile.findViewById(R.id.spinnerBankBranch)).getSelectedItem()).getId());
        profile.findViewById(R.id.buttonTransactionProfileSubmit).performClick();
        assertTrue(profile.isFinishing());
    }

    /** Picks the first product and opens it: returns the step list's intent. */
    static Intent chooseProduct() throws Exception {
        ProductActivity products = Robolectric.buildActivity(ProductActivity.class).setup().get();
        ListView list = products.findViewById(R.id.listViewProduct);
        idleUntil(() -> list.getAdapter() != null);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(products).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.buttonSubmitProduct).performClick();
        return awaitStarted(detail, MasterActivity.class);
    }
}
