/*
 * Drives the app's content screens end to end under Robolectric against the backend AppTestBase
 * starts. Each test opens screens through MainActivity's tabs or Router, then checks the extras of
 * the next started intent or the text the views show. The H5 tests take the bridge object the
 * platform WebView registered as "androidNative" and call onWebViewAction with JSON, as the page's
 * script would, then read the returned value or the activity it started. List tests wait on
 * adapter counts and load-more state because each page's answer arrives through the main looper.
 * The update test swaps in a backend serving an edited catalogue, so it must reset the base URL
 * property and register again before the main screen starts.
 */
package com.pelnorex.wealth.prowealth;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevik.android.refresh.simple.SimpleRefreshView;
import com.evdevik.android.router.Router;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelnorex.wealth.backend.BackendServer;
import com.pelnorex.wealth.prowealth.activity.CommonActivity;
import com.pelnorex.wealth.prowealth.activity.MainActivity;
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt;
import com.pelnorex.wealth.prowealth.fragment.dialog.ConfirmInfoDialog;
import com.pelnorex.wealth.prowealth.view.X5WebView;
import com.pelnorex.wealth.prowealth.widget.webview.IWebViewActionListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.pelnorex.wealth.prowealth.ProductJobsTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web page and its H5 actions, PDF, news, help centre, feedback and the update check. */
@Config(qualifiers = "w360dp-h2400dp")
public class ContentJobsTest extends AppTestBase {

        @Test
    public void webPageLoadsTheProtocolFromAssetsAndAnswersTheH5Actions() throws IOException {
        MainActivity main = startMain();
        main.findViewById(R.id.tabMine).performClick();
        main.findViewById(R.id.itemUserProtocol).performClick();
        CommonActivity protocol = openStarted(main);
        // The protocol opens from a local asset; reading the asset as well makes a missing or
        // non-HTML file fail here rather than show a blank page.
        assertEquals("file:///android_asset/registerProtocol.html", shadowOf(webView(protocol)).getLastLoadedUrl());
        assertTrue(new String(protocol.getAssets().open("registerProtocol.html").readAllBytes(), StandardCharsets.UTF_8)
                .contains("<html"));
        // No bridge on this page: only screens routed with openJavascriptInterface get one, which
        // openH5 below does.
        assertNull(shadowOf(webView(protocol)).getJavascriptInterface("androidNative"));

        CommonActivity web = openH5(main);
        IWebViewActionListener h5 = (IWebViewActionListener) shadowOf(webView(web)).getJavascriptInterface("androidNative");
        // openPdf routes to the Pdf screen with the url unchanged, and the title is stored in
        // ProWealthApplication.title with its ".pdf" suffix dropped.
        h5.onWebViewAction("{\"action\":\"openPdf\",\"parameters\":{\"url\":\"http://127.0.0.1/files/fund.pdf\",\"title\":\"基金合同.pdf\"}}");
        Intent pdf = shadowOf(web).getNextStartedActivity();
        assertEquals("Pdf", pdf.getStringExtra(Router.ROUTER_ROUTE));
        assertEquals("http://127.0.0.1/files/fund.pdf", pdf.getStringExtra("url"));
        assertEquals("基金合同", ProWealthApplication.title);

        h5.onWebViewAction("{\"action\":\"openTransactionProcess\",\"parameters\":{}}");
        assertEquals("https://h5.app-site.example//product/trust/tp", shadowOf(web).getNextStartedActivity().getStringExtra("url"));
        // getDevId is the only action in this test whose answer comes back as the return value
        // instead of through a started activity.
        assertEquals(Build.SERIAL, h5.onWebViewAction("{\"action\":\"getDevId\",\"parameters\":{}}"));

        // A product page needs a login first.
        String product = "{\"action\":\"productDetail\",\"parameters\":{\"url\":\"XT0002\"}}";
        h5.onWebViewAction(product);
        // Logged out, the product action opens the login route instead of the page.
        assertEquals("LoginFragment", shadowOf(web).getNextStartedActivity().getStringExtra(Router.ROUTER_ROUTE));
        // register leaves the app logged in, so the same action now reaches the product page.
        register(MOBILE);
        h5.onWebViewAction(product);
        Intent page = shadowOf(web).getNextStartedActivity();
        // The product number becomes the last path segment and the current access token is
        // appended, and the page is opened with the bridge turned on as well.
        assertEquals("https://h5.app-site.example/product/trust/XT0002?token=" + UserMgt.Companion.getInstance().getAccessToken(),
                page.getStringExtra("url"));
        assertTrue(page.getBooleanExtra("openJavascriptInterface", false));
    }

    @Test
    public void pdfIsDownloadedFromTheBackendAndShown() {
        MainActivity main = startMain();
        CommonActivity web = openH5(main);
        IWebViewActionListener h5 = (IWebViewActionListener) shadowOf(webView(web)).getJavascriptInterface("androidNative");
        // Swapping the API path segment of the base URL for a file path points the download at
        // this test's backend on its random port.
        String url = backend.baseUrl().replace("/mirovel/", "/files/fund-contract.pdf");
        h5.onWebViewAction("{\"action\":\"openPdf\",\"parameters\":{\"url\":\"" + url + "\",\"title\":\"基金合同.pdf\"}}");
        CommonActivity pdf = openStarted(web);
        // The title bar shows the title without its ".pdf" suffix.
        assertEquals("基金合同", ((TextView) pdf.findViewById(R.id.tvTitle)).getText().toString());

        // FileDownloader asks (from its launcher thread) for its download service in this process; the host starts it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // Robolectric only records started services; building the service from the captured intent
        // and calling startCommand is what lets the download run.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
        View pdfView = pdf.findViewById(R.id.pdfView);
        // Download and display are both asynchronous; the test waits until the view's background
        // has become a ColorDrawable before checking its colour.
        waitFor(() -> pdfView.getBackground() instanceof ColorDrawable);
        assertEquals(Color.LTGRAY, ((ColorDrawable) pdfView.getBackground()).getColor());
        // The file is kept under the app's files/pdf folder; exactly one non-empty .pdf must be
        // there afterwards.
        File[] files = new File(pdf.getFilesDir(), "pdf").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".pdf"));
        assertTrue(files[0].length() > 0);
    }

    @Test
    public void findTabAndNewsListPageThroughTheNews() {
        MainActivity main = startMain();
        main.findViewById(R.id.tabFind).performClick();
        // The Find tab's list exists only once its fragment view is created, so the lookup is
        // retried.
        waitFor(() -> main.findViewById(R.id.flFind).findViewById(R.id.refreshView) != null);
        SimpleRefreshView find = main.findViewById(R.id.flFind).findViewById(R.id.refreshView);
        waitFor(() -> shown(find.getTargetView()).contains("资管新规落地一周年"));
        find.requestLoadMore();
        waitFor(() -> shown(find.getTargetView()).contains("中国私人财富报告发布"));
        // Page 2 is appended: the page-1 headline still showing proves the list was not replaced.
        assertTrue("page 2 adds to page 1", shown(find.getTargetView()).contains("资管新规落地一周年"));
        clickRow(find.getTargetView(), "中国私人财富报告发布");
        // A news row opens the dynamic H5 page with the article's type and id as query parameters.
        assertEquals("https://h5.app-site.example/dynamic?type=journalism&id=12", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        Router.start().setContext(main).setRoute("CommonActivity", "FindList").putInt("journalismType", 1).navigation();
        CommonActivity news = openStarted(main);
        SimpleRefreshView list = news.findViewById(R.id.refreshView);
        // Ten articles and the footer, then the last two.
        waitFor(() -> list.getTargetView().getAdapter().getItemCount() == 11);
        // With ten articles on page one load-more stays on; after the second answer the count is
        // 13 (twelve articles and the footer) and load-more turns off, since the list has reached
        // its end.
        assertTrue(list.isLoadMoreEnabled());
        list.requestLoadMore();
        waitFor(() -> list.getTargetView().getAdapter().getItemCount() == 13);
        assertFalse(list.isLoadMoreEnabled());
        // Idling lets the RecyclerView bind and lay out its rows; before that, the holder at
        // position 0 can be null.
        idle();
        list.getTargetView().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://h5.app-site.example/journalism/1", shadowOf(news).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void helpCentreTogglesAnswersAndFeedbackNeedsFifteenCharacters() {
        MainActivity main = startMain();
        main.findViewById(R.id.tabMine).performClick();
        main.findViewById(R.id.itemHelpCenter).performClick();
        CommonActivity help = openStarted(main);
        RecyclerView faq = help.findViewById(R.id.recyclerView);
        idle();
        // Seven rows; tapping row 1 expands its answer inline and a second tap collapses it, after
        // which the count is 7 again and the answer text is gone.
        assertEquals(7, faq.getAdapter().getItemCount());
        faq.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertTrue(shown(faq).contains("通过手机app或网页端邮件分享产品给朋友"));
        faq.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(7, faq.getAdapter().getItemCount());
        assertFalse(shown(faq).contains("通过手机app或网页端邮件分享产品给朋友"));

        // Feedback is submitted as the logged-in user, so an account is registered first.
        register(MOBILE);
        main.findViewById(R.id.itemUserFeedback).performClick();
        CommonActivity feedback = openStarted(main);
        EditText text = feedback.findViewById(R.id.etFeedback);
        View commit = feedback.findViewById(R.id.btnCommit);
        text.setText("预约成功后能否修改打款日期呢");
        // The counter reads typed characters over the 500 limit: at 14 commit stays disabled, and
        // one more character, 15, enables it.
        assertEquals("14/500", ((TextView) feedback.findViewById(R.id.tvCount)).getText().toString());
        assertFalse(commit.isEnabled());
        text.append("？");
        assertTrue(commit.isEnabled());
        commit.performClick();
        // A successful submit finishes the screen; waiting on isFinishing covers the round trip to
        // the backend.
        waitFor(feedback::isFinishing);
    }

    @Test
    public void mainOffersTheUpdateWhenTheBackendHasANewerVersion() throws IOException {
        // The catalogue's version (1.0.0) is this app's (1.0): no dialog.
        register(MOBILE);
        MainActivity current = startMain();
        // The check's progress closes once its answer is in.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(dialog(current, ConfirmInfoDialog.class));

        // The default catalogue is parsed, appVersion.version is raised to 1.1.0 and the result is
        // written to a temp file for a new backend to serve.
        JsonObject catalogue = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_CATALOGUE)),
                StandardCharsets.UTF_8), JsonObject.class);
        catalogue.getAsJsonObject("appVersion").addProperty("version", "1.1.0");
        File newer = File.createTempFile("catalogue", ".json");
        newer.deleteOnExit();
        Files.write(newer.toPath(), new Gson().toJson(catalogue).getBytes(StandardCharsets.UTF_8));
        // The app reads its base URL from this system property, so it is reset after the new
        // backend starts; that backend holds no accounts, hence the second register.
        backend.stop();
        backend = BackendServer.start(0, newer.getPath());
        System.setProperty("prowealth.baseUrl", backend.baseUrl());
        register(MOBILE);
        MainActivity main = startMain();
        // The update dialog appears only after the version answer arrives, so the test waits for
        // it.
        waitFor(() -> dialog(main, ConfirmInfoDialog.class) != null);
        View dialog = dialog(main, ConfirmInfoDialog.class).requireView();
        assertTrue(shown(dialog).contains("新增合同进度查询"));
        // Confirming hands the APK address to the system as an ACTION_VIEW intent instead of
        // downloading inside the app.
        dialog.findViewById(R.id.tvConfirm).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.app-site.example/download/prowealth.apk", download.getDataString());
    }

    /** Opens a web page with the H5 bridge the way a home banner does. */
    private static CommonActivity openH5(MainActivity main) {
        // Routed with openJavascriptInterface true, so the page registers the androidNative bridge
        // that the tests drive.
        Router.start().setContext(main).setRoute("CommonActivity", "WebFragment")
                .putBoolean("openJavascriptInterface", true).putString("url", "https://h5.app-site.example/guide/verify").navigation();
        return openStarted(main);
    }

    /** The platform WebView under the page's Tencent X5WebView. */
    private static WebView webView(CommonActivity activity) {
        return (WebView) ((X5WebView) activity.findViewById(R.id.webView)).getView();
    }
}
