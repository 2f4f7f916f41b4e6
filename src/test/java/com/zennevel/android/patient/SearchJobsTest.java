/*
 * Opens search from the home tool bar and checks what it shows: the hot doctor and goods keys,
 * live doctor and goods results as the input changes, and the screens that a result or a hot key
 * leads to. openSearch waits for the hot goods tags, so every test starts with the keys loaded.
 * shown reads a section's visibility and rows reads a list's adapter size.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.follow;
import static com.zennevel.android.patient.AppDriver.nextStarted;
import static com.zennevel.android.patient.AppDriver.type;
import static com.zennevel.android.patient.AppDriver.visibleTexts;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.ui.activity.DoctorDetailActivity;
import com.zennevel.android.patient.ui.activity.IndexActivity;
import com.zennevel.android.patient.ui.activity.SearchActivity;
import com.zennevel.android.patient.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Search from the tool bar: hot doctors and goods, live results as the text changes, and where they lead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchJobsTest extends AppTest {

    private static SearchActivity openSearch() {
        IndexActivity index = HomeJobsTest.openHome();
        // On the home screen, the search entry is the tool bar's left view.
        click(index.findViewById(R.id.tool_bar).findViewById(com.zennevel.android.base.R.id.tool_bar_left));
        SearchActivity search = follow(SearchActivity.class);
        waitUntil(() -> ((ViewGroup) search.findViewById(R.id.tfl_hot_goods)).getChildCount() > 0);
        return search;
    }

    private static boolean shown(SearchActivity search, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
        return search.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int rows(SearchActivity search, int id) {
        // Counts the adapter's items, not the rows laid out on screen.
        return ((RecyclerView) search.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void typingSearchesDoctorsAndGoodsAndAnEmptiedBoxShowsTheHotKeysAgain() {
        SearchActivity search = openSearch();
        // The three hot doctors and three hot goods appear in server order, and the results
        // section stays hidden until text is typed.
        assertEquals(Arrays.asList("张明", "陈晓", "刘安"), visibleTexts(search.findViewById(R.id.tfl_hot_doctors)));
        assertEquals(Arrays.asList("维生素C咀嚼片", "电子血压计", "医用口罩 50只装"), visibleTexts(search.findViewById(R.id.tfl_hot_goods)));
        assertFalse(shown(search, R.id.relate_search));

        type(search.findViewById(R.id.et_search_input), "医院");       // every doctor's hospital: 3 shown and "more"
        waitUntil(() -> shown(search, R.id.relate_search));
        assertFalse(shown(search, R.id.hot_search));
        // Exactly three doctor rows are shown along with the more link, and there is no goods
        // section.
        assertEquals(3, rows(search, R.id.recycler_view_doctor));
        assertTrue(shown(search, R.id.tv_more_doctor));
        assertFalse(shown(search, R.id.ll_goods));

        type(search.findViewById(R.id.et_search_input), "电子");
        // Doctors and goods are separate sections, and each hides when nothing matches.
        waitUntil(() -> shown(search, R.id.ll_goods) && !shown(search, R.id.ll_doctors));
        // The first three visible texts are the first good's name, its subtitle and the next
        // good's name.
        assertEquals(Arrays.asList("电子血压计", "上臂式，家用精准测量", "电子体温计"), visibleTexts(search.findViewById(R.id.recycler_view_goods)).subList(0, 3));
        assertFalse(shown(search, R.id.tv_more_goods));
        // The first goods row opens a web page whose URL ends with that good's id, 2.
        click(((RecyclerView) search.findViewById(R.id.recycler_view_goods)).getChildAt(0));
        assertTrue(nextStarted(WebViewActivity.class).getStringExtra("ARG_URL").endsWith("c=goods&a=index&id=2"));

        type(search.findViewById(R.id.et_search_input), "没有这个词");   // no match: neither section
        waitUntil(() -> !shown(search, R.id.ll_goods));
        assertFalse(shown(search, R.id.ll_doctors));

        // Clearing the box brings back the hot keys and hides the results.
        type(search.findViewById(R.id.et_search_input), "");
        waitUntil(() -> shown(search, R.id.hot_search));
        assertFalse(shown(search, R.id.relate_search));
    }

    @Test
    public void aHotGoodsTagSearchesItAndAHotDoctorOpensItsPage() {
        SearchActivity search = openSearch();
        // Tapping the second hot goods tag fills the box with its text and runs the search, which
        // finds one good.
        click(((ViewGroup) search.findViewById(R.id.tfl_hot_goods)).getChildAt(1));
        assertEquals("电子血压计", ((TextView) search.findViewById(R.id.et_search_input)).getText().toString());
        waitUntil(() -> shown(search, R.id.relate_search));
        assertEquals(1, rows(search, R.id.recycler_view_goods));

        type(search.findViewById(R.id.et_search_input), "");
        waitUntil(() -> shown(search, R.id.hot_search));
        // The second hot doctor opens the detail page with that doctor's DoctorInfo in extra_data,
        // and the search screen finishes.
        click(((ViewGroup) search.findViewById(R.id.tfl_hot_doctors)).getChildAt(1));
        assertEquals("陈晓", ((DoctorInfo) nextStarted(DoctorDetailActivity.class).getParcelableExtra("extra_data")).alias);
        assertTrue(search.isFinishing());
    }
}
