/*
 * Checks that the old client's paged lists of reports, articles and activities open the matching
 * detail page. It also checks that pages opened from the information tab load the URL InfoFragment
 * holds. Each test opens a screen, waits for a titled row, taps it, and reads the last URL the
 * page's WebView loaded. InfoFragment keeps its picks in static fields that setUp does not clear,
 * so each test sets the ones it depends on itself.
 */
package com.valtedex.rundapro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.fragment.InfoFragment;
import com.valtedex.rundapro.host.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old client's information screens: the paged lists of reports, articles and activities, and their pages. */
@RunWith(RobolectricTestRunner.class)
public class OldInfoScreensTest {
    /**
     * Server root of every page URL. Each expected URL is this root plus a page name and an id.
     */
    private static final String BASE = "http://203.0.113.10:8080/petconsole/";

    @Before
    public void setUp() {
        Backend.start().reset();
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Ui.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Waits for the list's rows, then taps the row at the index (the pull-to-refresh header is row 0) and opens what it starts. */
    private static Activity tapRow(Activity list, int listId, int row, String title) {
        // The rows live in the refreshable view inside the pull-to-refresh wrapper. The wait needs
        // both an adapter and the given title, so the tap does not land on a list that has not
        // loaded.
        ListView rows = ((PullToRefreshListView) list.findViewById(listId)).getRefreshableView();
        Ui.waitFor(() -> rows.getAdapter() != null && Ui.texts(rows).contains(title));
        // A null view is passed, so the result depends only on the position the screen's item
        // listener receives.
        rows.performItemClick(null, row, row);
        return Ui.next(list);
    }

    private static String page(Activity screen, int webViewId) {
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** Even after the information tab has picked one of its own (its pick stays in InfoFragment.num1). */
    @Test
    public void aReportOfTheListOpensItsPage() {
        // Sets the tab's own pick to report 1 first, so tapping row 2 must open report 2 rather
        // than the kept pick.
        InfoFragment.htmlpath = BASE + "petReport.html?idNum=1";
        InfoFragment.num1 = 1;
        Activity page = tapRow(open(Report.class), R.id.xListView, 2, "狂犬疫苗接种提醒");
        assertEquals(BASE + "petReport.html?idNum=2", page(page, R.id.mwebView));
    }

    @Test
    public void anArticleOfTheListOpensItsPage() {
        Activity page = tapRow(open(InforMationEpandAll.class), R.id.infoListView, 1, "春季宠物驱虫指南");
        assertEquals(BASE + "informationDetail.html?infamationId=1", page(page, R.id.mwebView));
    }

    @Test
    public void anActivityOfTheListOpensItsPage() {
        Activity page = tapRow(open(SmartPandallActivity.class), R.id.activityListView, 3, "领养日活动");
        assertEquals(BASE + "petActivity.html?idNum=3", page(page, R.id.mwebView));
    }

    /** The information tab's sections open the entry picked (InfoFragment keeps which in num1 and the pages' URLs). */
    @Test
    public void theInfoTabsPagesShowTheEntryPicked() {
        InfoFragment.infor2 = BASE + "informationDetail.html?infamationId=2";
        InfoFragment.num1 = 5;
        // Each page reads the static URL and num1 as they stand when it opens, so each pair is
        // assigned just before its screen is launched.
        assertEquals(InfoFragment.infor2, page(open(InforMationActivity.class), R.id.mwebView));
        InfoFragment.smart3 = BASE + "petActivity.html?idNum=3";
        InfoFragment.num1 = 9;
        assertEquals(InfoFragment.smart3, page(open(SmartActivity.class), R.id.sweb));
        InfoFragment.htmlpath = BASE + "petReport.html?idNum=1";
        InfoFragment.num1 = 1;
        assertEquals(InfoFragment.htmlpath, page(open(PetReportActivity.class), R.id.mwebView));
    }

    @Test
    public void theOfficialSiteOpens() {
        Activity site = open(OfficialwebsiteActivity.class);
        assertEquals("http://www.official-site.example", page(site, R.id.offcial_web));
        // The header's return button must finish the page.
        site.findViewById(R.id.basebar_return).performClick();
        assertTrue(site.isFinishing());
    }
}
