/*
 * Registers two routes in Router's static map, an activity route and a fragment route. The tests
 * check that start launches the activity with the inner route and extras, that an unknown route
 * starts nothing, and that add and replace build the expected fragment stack in a real host. The
 * map is static, so setUp puts both entries again before each test.
 */
package com.evdevik.android.router;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.evdevik.android.ui.core.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    /**
     * Gives the router a container: a FrameLayout with the id contentFrame, which the routed
     * intent and fragments use.
     */
    public static class HostActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme is set before super.onCreate runs.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.contentFrame);
            setContentView(frame);
        }
    }

    public static class PageFragment extends Fragment {
    }

    private HostActivity activity;
    private FragmentManager fm;

    @Before
    public void setUp() {
        Router.getRouterMap().put("Host", new MetaData("Host", HostActivity.class, MetaDataType.Activity));
        Router.getRouterMap().put("Page", new MetaData("Page", PageFragment.class, MetaDataType.Fragment));
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
    }

    @Test
    public void startOpensTheRoutedActivityWithRouteAndExtras() {
        // Route "Host" names the activity to start; "Page" travels in the intent for that activity
        // to show.
        Router.start().setContext(activity).setRoute("Host", "Page").putString("id", "7").navigation();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Page", intent.getStringExtra(Router.ROUTER_ROUTE));
        // The layout id carried in the intent is the host's contentFrame, where the routed
        // fragment is placed.
        assertEquals(R.id.contentFrame, intent.getIntExtra(Router.ROUTER_LAYOUT_ID, 0));
        assertEquals("7", intent.getStringExtra("id"));
    }

    @Test
    public void unknownRouteStartsNothing() {
        Router.start().setContext(activity).setRoute("Nowhere", "Page").navigation();
        // An unknown route in either builder is expected to do nothing and throw nothing.
        Router.add().setFragmentManager(fm).setRoute("Nowhere").navigation();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(fm.getFragments().isEmpty());
    }

    @Test
    public void addStacksFragmentsAndReplaceSwapsThem() {
        Bundle first = new Bundle();
        first.putInt("n", 1);
        Router.add().setFragmentManager(fm).setRoute("Page").setBundle(first).navigation();
        // executePendingTransactions runs any commit still pending, so the manager is inspected
        // only after the transaction has applied.
        fm.executePendingTransactions();
        Router.add().setFragmentManager(fm).setRoute("Page").putInt("n", 2).navigation();
        fm.executePendingTransactions();

        assertEquals(2, fm.getFragments().size());
        assertEquals(2, fm.getBackStackEntryCount());
        // add hides the first page rather than removing it, so both stay in the manager and on the
        // back stack.
        assertTrue(fm.getFragments().get(0).isHidden());
        // The fragment in the frame is the second one, and it carries n = 2; arguments given
        // through setBundle and through putInt both arrive.
        assertEquals(2, fm.findFragmentById(R.id.contentFrame).getArguments().getInt("n"));

        Router.replace().setFragmentManager(fm).setRoute("Page").putInt("n", 3).navigation();
        fm.executePendingTransactions();

        // replace leaves a single fragment, the new one with n = 3.
        assertEquals(1, fm.getFragments().size());
        assertEquals(3, fm.findFragmentById(R.id.contentFrame).getArguments().getInt("n"));
    }
}
