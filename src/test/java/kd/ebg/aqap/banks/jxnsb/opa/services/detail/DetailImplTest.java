/*
 * Drives DetailImpl.parse directly with handwritten responses and no server. The request passed is
 * null, so parse must not need it in these cases.
 */
package kd.ebg.aqap.banks.jxnsb.opa.services.detail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.common.model.DetailInfo;

class DetailImplTest {

    /**
     * A one-row template: %s is filled with the drcrFlag, and every other field is fixed.
     */
    private static final String ROW = "{assetNo:'A1',trDate:'20261201',trTime:'101010',amt:'5.00',drcrFlag:'%s'}";

    @Test
    void pagingStopsOnceTheNextStartIsPastTheTotal() {
        DetailImpl detail = new DetailImpl();
        detail.setCurrentPage("21");
        // The next start is 21 + 20 = 41. Since 41 is not past the total of 41, paging goes on and
        // currentPage becomes "41".
        detail.parse(null, "{respCode:'000000',total:'41',dtos:[]}");
        assertFalse(detail.isLastPage());
        assertEquals("41", detail.getCurrentPage());

        detail.setCurrentPage("21");
        // With a total of 40, the next start of 41 is past the total, so this page is the last.
        detail.parse(null, "{respCode:'000000',total:'40',dtos:[]}");
        assertTrue(detail.isLastPage());
    }

    @Test
    void aRowWithAnUnknownDrcrFlagIsDropped() {
        DetailImpl detail = new DetailImpl();
        detail.setCurrentPage("1");

        // Two rows are given, flagged X and C. Only the C row is kept, and it is kept as a credit.
        List<DetailInfo> details = detail.parse(null, "{respCode:'000000',total:'2',dtos:[" + String.format(ROW, "X")
                + "," + String.format(ROW, "C") + "]}").getDetails();

        assertEquals(1, details.size());
        // toPlainString keeps the scale of the parsed text, so the credit must keep two decimals.
        assertEquals("5.00", details.get(0).getCreditAmount().toPlainString());
    }
}
